/*
 * A centered single-choice list. The caller supplies the strings and an optional title resource.
 * Tapping a row passes that row's string to the listener and closes the dialog. The strings and
 * the title must be set before the first show(), because onCreate reads them once to build the
 * adapter and the title.
 */
package com.galvenex.osta.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;

import java.util.Arrays;

public class PickerDialog extends Dialog {

    private OnSelectedListener onSelectedListener;

    /**
     * Must be non-null by the time onCreate runs, since Arrays.asList throws NullPointerException
     * on a null array.
     */
    private String[] strings;

    /**
     * 0 leaves the layout's own title text.
     */
    private int titleRes;
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public String[] getStrings() {
        return strings;
    }

    public void setStrings(String[] strings) {
        this.strings = strings;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public PickerDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker_layout);
        initWindowParams();
        initContentView();
    }
    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    private void initContentView() {
        if(titleRes != 0){
            TextView titleTV = (TextView)findViewById(R.id.tv_title);
            titleTV.setText(titleRes);
        }
        ListView pickerView = (ListView)findViewById(R.id.lv_picker);
        // Each string is placed into R.id.tv_title inside a layout_item_picker row. A later
        // setStrings call does not reach this adapter once it exists.
        final ArrayAdapter<String> pickerAdapter = new ArrayAdapter<String>(getContext(), R.layout.layout_item_picker,R.id.tv_title,Arrays.<String>asList(getStrings()));
        pickerView.setAdapter(pickerAdapter);
        pickerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading through the adapter returns the string at the tapped position. The
                // listener runs before the dialog closes.
                String selectedContent = pickerAdapter.getItem(position);
                if(onSelectedListener != null){
                    onSelectedListener.onSelected(selectedContent);
                }
                dismiss();
            }
        });
    }

    /**
     * Called once per tap with the exact string from the array.
     */
    public interface OnSelectedListener{
        void onSelected(String content);
    }
}
