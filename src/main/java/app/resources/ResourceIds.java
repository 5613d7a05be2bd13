/*
 * Exposes the float_button layout resource id as a static constant.
 */
package app.resources;

import com.example.app.R;

public final class ResourceIds {
   static {
      resourceId=R.layout.float_button;
   }
   public static final int resourceId;
}
