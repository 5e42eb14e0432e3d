/*
 * Robolectric test that drives the export dialog shown by SettingsActivity: clicking Export with
 * an empty password must set an error and keep the dialog open, while a filled password must close
 * it and leave an encrypted zip on external storage.
 */
package abs.ra.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void exportsEncryptedDatabaseOnlyWithPassword() throws Exception {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creates an empty routes.db so the export has a database file to add to the zip.
        activity.openOrCreateDatabase("routes.db", 0, null).close();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.etPassword);
        dialog.findViewById(R.id.btnExport).performClick();
        assertEquals(activity.getString(R.string.msgEnterPassword), password.getError().toString());
        assertTrue(dialog.isShowing());
        password.setText("secret");
        dialog.findViewById(R.id.btnExport).performClick();
        assertFalse(dialog.isShowing());
        // Reopens the archive without a password and checks that it reports encrypted entries.
        assertTrue(new ZipFile(Environment.getExternalStorageDirectory() + "/routes.db.zip").isEncrypted());
    }
}
