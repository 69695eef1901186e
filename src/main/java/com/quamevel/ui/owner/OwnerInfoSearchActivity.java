/*
 * Lets the user type a search key for owners and keeps up to ten recent keys in one cache entry as
 * a comma-separated string. onCreate splits that string into historyList and shows either the
 * history panel or the other panel, depending on whether the cache is empty. Submitting from the
 * keyboard updates the cache and the list, then opens OwnerInfoSearchResultActivity with the key
 * and the rid from the launching intent. Tapping a history row opens the same screen with that
 * row's text. All cache access here goes through getSearchHistoryCache and saveSearchHistoryCache.
 */
package com.quamevel.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevel.R;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.AbstractAppActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerInfoSearchActivity extends AbstractAppActivity {
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_history_list)
    ListView searchHistoryList;
    @Bind(R.id.linear_layout_search_more)
    LinearLayout linearLayoutSearchMore;
    @Bind(R.id.delete_history)
    TextView btnDeleteHistory;
    @Bind(R.id.linear_layout_search_history)
    LinearLayout linearLayoutSearchHistory;
    /**
     * Passed through unchanged to every result screen this activity opens.
     */
    private String rid;
    private BaseAdapter adapter;
    private String[] historyStr;
    /**
     * Stays null when the cache is empty at startup, so the adapter is then created with a null
     * list.
     */
    private List<String> historyList = null;

    public static Intent newIntent(String rid, String key) {
        Intent intent = new Intent(GlobalContext.getInstance(), OwnerInfoSearchActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("key", key);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info_search);
        ButterKnife.bind(this);

        initToolBar(getString(R.string.owner_message_search));
        rid = "";

        rid = getIntent().getStringExtra("rid");

        // The cache holds either a single key or keys each followed by a comma, e.g. "a,b,".
        // String.split drops the trailing empty piece, giving [a, b], and the empty check skips
        // blanks such as the one in "a,,b".
        if (!TextUtils.isEmpty(getSearchHistoryCache())) {
            historyList = new ArrayList<>();
            String temp = getSearchHistoryCache();
            temp.substring(0, temp.length() - 1);
            historyStr = temp.split(",");
            for (String value : historyStr) {
                if (!TextUtils.isEmpty(value)) {
                    historyList.add(value);
                }
            }
            linearLayoutSearchHistory.setVisibility(View.VISIBLE);
            linearLayoutSearchMore.setVisibility(View.GONE);
        } else {
            linearLayoutSearchHistory.setVisibility(View.GONE);
            linearLayoutSearchMore.setVisibility(View.VISIBLE);
        }

        adapter = new OwnerSearchHistoryAdapter(this, historyList);
        searchHistoryList.setAdapter(adapter);

        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's item is read back from the adapter and used as the search key.
                startActivity(OwnerInfoSearchResultActivity.newIntent((String) searchHistoryList.getAdapter().getItem(position), rid));
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL is what an Enter key press reports; IME_ACTION_SEARCH is the keyboard's
                // search action.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // A keyboard action comes with no key event, the Enter key with its down and
                    // up events (only the down one counts). Blank input is neither searched nor
                    // saved.
                    if ((keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) && !TextUtils.isEmpty(textView.getText())
                            && !TextUtils.isEmpty(textView.getText().toString().trim())) {
                        // Surrounding spaces are trimmed, so " abc " is searched and stored as
                        // "abc".
                        String temp = textView.getText().toString().trim();

                        if (temp.contains(",")) {
                            // A key containing a comma cannot be kept in the comma-separated
                            // history, so it is searched but not stored.
                        } else if (!TextUtils.isEmpty(getSearchHistoryCache())) {
                            // The history is parsed again from the cache rather than taken from
                            // historyList, so the stored string is what counts.
                            String cacheStr = getSearchHistoryCache();
                            historyList = new ArrayList<>();
                            cacheStr.substring(0, cacheStr.length() - 1);
                            historyStr = cacheStr.split(",");
                            for (String value : historyStr) {
                                if (!TextUtils.isEmpty(value)) {
                                    historyList.add(value);
                                }
                            }

                            // keep at most ten entries, newest first
                            if (historyList.size() >= 10) {
                                // At ten or more entries, a new key goes to the front and the last
                                // one is dropped. A key that is already present stays where it is,
                                // so a repeated search does not move it to the front.
                                if (!historyList.contains(temp)) {
                                    historyList.add(0, temp);
                                    historyList.remove(historyList.size() - 1);
                                }
                            } else {
                                if (!historyList.contains(temp)) {
                                    historyList.add(0, temp);
                                }
                            }

                            // Rebuilds the string with a comma after each key in the new
                            // newest-first order, e.g. [c, a, b] becomes "c,a,b,".
                            String cache = "";
                            for (String cacheKey : historyList) {
                                cache += cacheKey + ",";
                            }

                            adapter = new OwnerSearchHistoryAdapter(OwnerInfoSearchActivity.this, historyList);
                            searchHistoryList.setAdapter(adapter);

                            saveSearchHistoryCache(cache);

                        } else {
                            // The first entry is stored without a trailing comma; the parsing
                            // above handles both forms.
                            saveSearchHistoryCache(temp);

                            historyList = new ArrayList<>();
                            historyList.add(temp);
                            adapter = new OwnerSearchHistoryAdapter(OwnerInfoSearchActivity.this, historyList);
                            searchHistoryList.setAdapter(adapter);
                        }
                        // Shows the history panel in every branch that searches, including the
                        // comma case that saved nothing.
                        linearLayoutSearchMore.setVisibility(View.GONE);
                        linearLayoutSearchHistory.setVisibility(View.VISIBLE);
                        startActivity(OwnerInfoSearchResultActivity.newIntent(temp,rid));
                    }
                }

                // Runs for every editor action, whether a search happened or not, so the keyboard
                // is hidden even on blank input.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                // Writes the trimmed text back into the box. Returning false also leaves the event
                // to the default handling.
                if (!TextUtils.isEmpty(textView.getText())) {
                    searchEdit.setText(textView.getText().toString().trim());
                }
                return false;
            }
        });

        // Prefills the box with any key passed in. setText does not fire an editor action, so
        // nothing is searched automatically.
        searchEdit.setText(getIntent().getStringExtra("key"));

        btnDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the cache is already empty. Otherwise it saves an empty string
                // and swaps the history panel for the other one.
                if (!TextUtils.isEmpty(getSearchHistoryCache())) {
                    saveSearchHistoryCache("");
                    linearLayoutSearchMore.setVisibility(View.VISIBLE);
                    linearLayoutSearchHistory.setVisibility(View.GONE);
                    adapter = new OwnerSearchHistoryAdapter(OwnerInfoSearchActivity.this, historyList);
                    searchHistoryList.setAdapter(adapter);
                }
            }
        });

    }

    private void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both cache methods use the same key, and this value is what onCreate and the search handler
     * parse.
     */
    public String getSearchHistoryCache() {
        return Utility.getCacheData("/v1/customer/customer_search");
    }

    public void saveSearchHistoryCache(String value) {
        Utility.saveCacheData("/v1/customer/customer_search", value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
