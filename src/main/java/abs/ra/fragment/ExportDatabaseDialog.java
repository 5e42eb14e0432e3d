/*
 * Shows a password prompt for exporting the database, with title and message taken from the
 * fragment arguments. Pressing Export asks for storage permission. Once it is granted, the
 * password field is checked and its text is handed to the hosting SettingsActivity, which does the
 * export.
 */
package abs.ra.fragment;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.SettingsActivity;
import abs.ra.util.PermissionsUtil;
import abs.ra.util.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExportDatabaseDialog extends DialogFragment implements PermissionsUtil.PermissionListener {
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";

    private View view;
    private Activity activity;
    private TextView txtExport;
    private EditText etPassword;
    private Button btnExport;
    private Button btnCancel;
    protected String message;
    /**
     * Maps each field that must be filled to the message passed to the fill check; LinkedHashMap
     * keeps insertion order.
     */
    private Map<EditText, String> requiredFields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses a themed wrapper of the application context so the layout is styled with
        // WhiteSimpleTheme; no parent is given, so nothing is attached here.
        view = View.inflate(new ContextThemeWrapper(activity.getApplicationContext(), R.style.WhiteSimpleTheme),
                R.layout.dialog_export_database, null);
        initComponents(view);
        initListeners();
        // Must run after initComponents, because the map is keyed on etPassword and would
        // otherwise hold a null key.
        createRequiredFieldsMap();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dialog.setTitle(bundle.getString(PARAM_TITLE));
            // Stored for initData, which sets it on txtExport when the view is built.
            message = bundle.getString(PARAM_MESSAGE);
        }

        return dialog;
    }

    private void initComponents(View view) {
        txtExport = view.findViewById(R.id.txtExport);
        etPassword = view.findViewById(R.id.etPassword);
        btnExport = view.findViewById(R.id.btnExport);
        btnCancel = view.findViewById(R.id.btnCancel);
        initData();
    }

    private void initData() {
        txtExport.setText(message);
    }

    private void initListeners() {
        btnExport.setOnClickListener(v -> {
            // Passes this dialog as the listener, so exportDatabase runs through
            // onPermissionGranted rather than directly.
            PermissionsUtil.checkPermissionAndDoAction(this, PermissionsUtil.REQUEST_STORAGE);
        });

        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void exportDatabase() {
        if (Utils.areAllRequiredFieldsFilled(requiredFields)) {
            String password = etPassword.getText().toString();
            ((SettingsActivity) activity).startExportingDatabase(password);
            // Reached only when the fill check passes; otherwise the dialog stays open.
            dismiss();
        }
    }

    @Override
    public void onPermissionGranted(PermissionsUtil permissionsUtil) {
        exportDatabase();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the request code and results to the helper, together with this listener and the
        // storage request code.
        PermissionsUtil.actionOnPermissionGranted(requestCode, grantResults, this, PermissionsUtil.REQUEST_STORAGE);
    }

    private void createRequiredFieldsMap() {
        requiredFields = new LinkedHashMap<>();
        requiredFields.put(etPassword, RouteAssistantApp.getContext().getString(R.string.msgEnterPassword));
    }
}
