/*
 * Builds a bit mask from root-check method names. Each known name sets its own power-of-two bit,
 * from 1 to 128, so names combine with OR and repeating a name leaves the mask unchanged.
 */
package app.common;

public class RootCheckFlags {

  /**
   * Unknown names return flags untouched; name must not be null, since a switch on a string calls
   * hashCode on it.
   */
  public static  long addFlagForName(String name, long flags) {
        long flag;
        switch (name) {
            case "system_properties":
                flag = 1;
                break;
            case "system_properties_reflection":
                flag = 2;
                break;
            case "system_properties_path":
                flag = 4;
                break;
            case "system_properties_path_reflection":
                flag = 8;
                break;
            case "content_provider":
                flag = 16;
                break;
            case "content_provider_intent_action":
                flag = 32;
                break;
            case "file_system":
                flag = 64;
                break;
            case "content_provider_no_permission":
                flag = 128;
                break;
            default:
                return flags;
        }
        return flags | flag;
    }
}
