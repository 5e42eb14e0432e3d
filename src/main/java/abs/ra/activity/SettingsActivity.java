/*
 * Shows a database-export dialog on first creation; startExportingDatabase then writes the app's
 * routes database into a password-protected, AES-encrypted zip on external storage, reporting I/O
 * failures in a toast.
 */
package abs.ra.activity;

import abs.ra.R;
import abs.ra.fragment.ExportDatabaseDialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.IOException;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation the fragment manager restores the dialog
        // itself, so showing it again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString(ExportDatabaseDialog.PARAM_TITLE, getString(R.string.titleExportDatabase));
            bundle.putString(ExportDatabaseDialog.PARAM_MESSAGE, getString(R.string.msgExportDatabase));
            ExportDatabaseDialog dialog = new ExportDatabaseDialog();
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), null);
        }
    }

    public void startExportingDatabase(String password) {
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        String zip = Environment.getExternalStorageDirectory() + "/routes.db.zip";
        // try-with-resources closes the zip after the database file is added.
        try (ZipFile zipFile = new ZipFile(zip, password.toCharArray())) {
            zipFile.addFile(getDatabasePath("routes.db"), parameters);
        } catch (IOException e) {
            // Failure shows the exception message to the user; nothing is rethrown.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
