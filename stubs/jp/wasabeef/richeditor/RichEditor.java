// Stand-in for the wasabeef RichEditor (jp.wasabeef.richeditor): an EditText that shows the HTML
// it is given (android.text.Html) and lets it be edited. getHtml returns the given HTML unchanged
// until the text is edited, then the edited text as HTML.
package jp.wasabeef.richeditor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class RichEditor extends EditText {

    private String html;
    private boolean edited;
    private boolean settingHtml;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingHtml) {
                    edited = true;
                }
            }
        });
    }

    public void setHtml(String contents) {
        html = contents;
        edited = false;
        settingHtml = true;
        setText(contents == null ? "" : Html.fromHtml(contents));
        settingHtml = false;
    }

    public String getHtml() {
        if (!edited) {
            return html;
        }
        return Html.toHtml(getText());
    }
}
