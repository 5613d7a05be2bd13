package app.resources;

/**
 * Set in a static block, so callers read it at runtime instead of inlining a constant.
 */
public final class ResourceIds {
   static {
      resourceId=2131492900;
   }
   public static final int resourceId;
}
