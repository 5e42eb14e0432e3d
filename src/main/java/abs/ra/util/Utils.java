/*
 * Checks required text fields and flags the first empty one.
 */
package abs.ra.util;

import android.widget.EditText;

import java.util.Map;

public class Utils {
    public static boolean areAllRequiredFieldsFilled(Map<EditText, String> requiredFields) {
        // Returns at the first empty field, so one error appears at a time, in the map's iteration
        // order.
        for (Map.Entry<EditText, String> field : requiredFields.entrySet()) {
            if (field.getKey().getText().length() == 0) {
                field.getKey().setError(field.getValue());
                return false;
            }
        }
        return true;
    }
}
