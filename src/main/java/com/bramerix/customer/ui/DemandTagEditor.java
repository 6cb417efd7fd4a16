/*
 * Lets the user enter a tag of the type in "extra_type" and add it through AddTagTask. onCreate
 * connects the input field and the suggestion list to listeners that carry that type, and starts
 * the submit button disabled. validateTag turns the button on or off according to the "Global.tag"
 * rules held by the inherited validationRules. The keyboard follows window focus through
 * setKeyboardVisible.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.ui.base.LoginSyncActivity;

import java.util.List;

public class DemandTagEditor extends LoginSyncActivity {

    private Button submitButton;
    EditText inputField;
    ListView tagList;
    TagListAdapter tagAdapter;
    private Runnable keyboardTask = new ShowKeyboardRunnable2(this);
    ProgressDialog progressDialog;

    /**
     * Hiding first cancels a pending show, so a show queued just before cannot reopen the
     * keyboard.
     */
    void setKeyboardVisible(View view, boolean visible) {
        if (visible) {
            view.post(keyboardTask);
        } else {
            view.removeCallbacks(keyboardTask);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The task runs asynchronously with the type and name; its result is not handled here.
     */
    void addTag(String tagType, String tagName) {
        new AddTagTask(this, tagType, tagName).execute();
    }

    // Checks the value against every "Global.tag" rule; the first failing rule's message is shown.
    boolean validateTag(String tagValue) {
        // A null rule list lets every value pass. Checking stops at the first failing rule, whose
        // message appears as a toast, and the submit button reflects only the latest check.
        List<ValidInfo> itemInfos = validationRules.getValidInfos("Global.tag");
        if (itemInfos != null) {
            for (ValidInfo itemInfo : itemInfos) {
                if (!validationRules.isValid(itemInfo, tagValue)) {
                    Toast.makeText(getActivityContext(), itemInfo.msg, Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(false);
                    return false;
                }
            }
        }
        submitButton.setEnabled(true);
        return true;
    }

    /**
     * Returns 2 when the extra is absent, and also when it is present but not stored as an int.
     */
    final int getDateType() {
        if (getIntent().hasExtra("extra_date_type")) {
            return getIntent().getIntExtra("extra_date_type", 2);
        }
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_tag_editor);
        getActionBarHelper().setTitleText(getIntent().getStringExtra("extra_title"));
        String tagType = getIntent().getStringExtra("extra_type");

        inputField = (EditText) findViewById(R.id.input_field);
        inputField.addTextChangedListener(new TagSearchTextWatcher(this, tagType));
        tagList = (ListView) findViewById(R.id.list);
        tagAdapter = new TagListAdapter(DemandTagEditor.this);
        tagList.setAdapter(tagAdapter);
        tagList.setOnItemClickListener(new TagSuggestionClickListener(this, tagType));
        tagList.setOnScrollListener(new TagListScrollListener(this));

        submitButton = (Button) findViewById(R.id.submit);
        // Disabled until validateTag first passes.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new AddTagClickListener(this, tagType));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus shows the keyboard; losing it cancels a pending show and hides the
        // keyboard.
        if (hasFocus) {
            setKeyboardVisible(inputField, true);
        } else {
            setKeyboardVisible(inputField, false);
        }
    }
}
