package android.support.v7.h;

import java.util.Comparator;

/**
 * Generic class whose members are not shown here; only its nested callback type appears.
 */
public class a<T> {

    /**
       * Callback that orders the items and tells whether two items, or their contents, are the same.
       *
       * @param <T2> The type of the items.
       */
      public static abstract class a_2<T2> implements Comparator<T2> {

          /**
           * Both this and areItemsTheSame take the old item first and the new item second.
           */
          public abstract boolean areContentsTheSame(T2 oldItem, T2 newItem);

          public abstract boolean areItemsTheSame(T2 oldItem, T2 newItem);

          /**
           * Returns no payload unless overridden.
           */
          public Object getChangePayload(T2 oldItem, T2 newItem) {
              // Null unless a subclass supplies a payload.
              return null;
          }

          @Override
          public abstract int compare(T2 o1, T2 o2);

          /**
           * Called when the items in the given range have changed.
           *
           * @param position The position of the first changed item.
           * @param count    The number of items which has changed.
           */
          public abstract void onChanged(int position, int count);

          /**
           * Called when the items in the given range have changed; ignores the payload unless overridden.
           *
           * @param position The position of the first changed item.
           * @param count    The number of items which has changed.
           * @param payload  The payload associated with the change, if any.
           */
          public void onChanged(int position, int count, Object payload) {
              // Forwards to the two-argument form and drops the payload, so a subclass that
              // overrides only that form still sees every change.
              onChanged(position, count);
          }


      }
}
