#!/bin/sh
# Puts the classes of each AAR in target/aar on the class path (target/classes), makes R with
# aapt from the app's resources and the AARs', and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aars"
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r"
res="" packages=""
for aar in "$t"/aar/*.aar; do
    d=$t/aars/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -s "$d/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.norvinex.statussaver
END
