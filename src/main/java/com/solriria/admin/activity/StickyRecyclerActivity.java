/*
 * Base for searchable lists that are grouped by initial letter, with sticky headers and a side bar
 * for jumping to a letter. Subclasses supply the adapter, page length, hint, header icon, count
 * string and requestListData, and they return results through setNewData. filledListData sorts the
 * items by sort letter with a Chinese-locale collator. It records where each letter first appears,
 * which lets the side bar scroll to it. mOffset tracks paging: it resets to 0 on pull-down and on
 * every text change, and it grows by getLength on pull-up. While it is above 0, a new page is
 * merged with the rows already shown.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.StickyRecyclerAdapter;
import com.solriria.admin.utils.CharacterParser;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.work.api.open.model.client.OpenStickyData;
import com.work.util.KeyboardUtils;
import com.work.util.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class StickyRecyclerActivity<T extends OpenStickyData,A extends StickyRecyclerAdapter<T>> extends BaseActivity implements OnQuickSideBarTouchListener,
        TextView.OnEditorActionListener,BaseQuickAdapter.OnItemClickListener,TextWatcher{

    protected A mAdapter;
    private RecyclerView mRecyclerView;
    protected EditText mSearch;
    private ImageView mHeaderIcon;
    private TextView mHeaderCount;
    private QuickSideBarView mQuickSideBarView;
    private QuickSideBarTipsView mQuickSideBarTipsView;
    /**
     * Maps each sort letter to the adapter position of its first item. filledListData rebuilds it
     * and onLetterChanged reads it.
     */
    private HashMap<String, Integer> mLetterMap = new HashMap<>();
    /**
     * Holds the letters in the order they first appear in the sorted list, which is the order the
     * side bar shows.
     */
    private List<String> mLetters = new ArrayList<>();
    protected CharacterParser mCharacterParser;
    /**
     * Offset of the next page to request. Subclasses read it through getOffset when they build a
     * request.
     */
    private int mOffset = 0;

    /**
     * Returns null here, but onInitValue calls setOnItemClickListener on the result, so a subclass
     * must override this.
     */
    protected A getAdapter(){
        return null;
    }

    /**
     * -1 means the list has no paging and onInitValue turns load-more off. A positive value is the
     * page size added to mOffset on each pull-up.
     */
    protected int getLength(){
        return -1;
    }

    protected int getSearchHint(){
        return R.string.app_name;
    }

    /**
     * Empty here. Results reach the list only when a subclass passes them to setNewData, which
     * calls filledListData.
     */
    protected void requestListData(String query){
    }

    /**
     * -1 hides the header icon; any other value is used as an image resource.
     */
    protected int getHeaderCountIcon(){
        return -1;
    }

    /**
     * -1 leaves the header count untouched. Any other value is a string resource that gets
     * formatted with the number of rows.
     */
    protected int getResCount(){
        return -1;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mQuickSideBarView = findViewById(R.id.side_bar);
        mQuickSideBarTipsView = findViewById(R.id.side_bar_tips);
        mSearch = findViewById(R.id.search);
        mHeaderIcon = findViewById(R.id.header_icon);
        mHeaderCount = findViewById(R.id.header_count);
        RelativeLayout layout = findViewById(R.id.container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.search_layout);
        // Index 0 makes the list the first child, so the side bar and its tips view, which come
        // later in the layout, are drawn on top of it.
        layout.addView(createRefreshRecyclerView(), 0, layoutParams);
        mRecyclerView = getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The adapter is created here, not in onInitView, so updateCount finds mAdapter null and
        // does nothing until this point.
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(this);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
        mCharacterParser = new CharacterParser();
        updateCount();
        mSearch.setOnEditorActionListener(this);
        mSearch.setHint(getSearchHint());
        mSearch.addTextChangedListener(this);
        updateHeader();
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);

        // 不分页的
        if (getLength() == -1) {
            setMore(false);
        }
        initData();
    }

    protected void initData() {
        // Pull-down mode starts the refresh; otherwise the request goes straight out with the
        // current search text.
        if (isPullDownLoad()) {
            doPullRefreshing(0L);
        } else {
            requestListData(mSearch.getText().toString().trim());
        }
    }

    protected void updateHeader(){
        if (getHeaderCountIcon() != -1) {
            mHeaderIcon.setVisibility(View.VISIBLE);
            mHeaderIcon.setImageResource(getHeaderCountIcon());
        } else {
            mHeaderIcon.setVisibility(View.GONE);
        }
        updateCount();
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        mQuickSideBarTipsView.setText(letter, position, y);
        // A letter with no rows leaves the scroll position unchanged.
        if (mLetterMap.containsKey(letter)) {
            Integer index = mLetterMap.get(letter);
            if (index != null) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // An offset of 0 puts the letter's first row at the top. For example, if "C" maps
                // to 5, row 5 becomes the first visible row.
                if (mLayoutManager != null)
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action sends a request. Returning false still lets the editor run its
        // default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            showProgressLoading();
            requestListData(mSearch.getText().toString().trim());
            KeyboardUtils.hideSoftInput(mSearch);
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The search text is cleared first, so the refresh always asks for the unfiltered list
        // starting from offset 0.
        clearSearch();
        setMore(true);
        mOffset = 0;
        requestListData(mSearch.getText().toString().trim());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // For example, with a length of 20, successive pull-ups request offsets 20, 40 and so on.
        mOffset += getLength();
        requestListData(mSearch.getText().toString().trim());
    }

    private void clearSearch(){
        // The watcher is detached while the text is cleared, so afterTextChanged does not fire a
        // second request.
        mSearch.removeTextChangedListener(this);
        mSearch.setText(null);
        mSearch.addTextChangedListener(this);
        KeyboardUtils.hideSoftInput(mSearch);
    }

    protected void updateCount(){
        if (mAdapter != null && getResCount() != -1) {
            int counts = mAdapter.getData().size();

            // The formatted string, the count as text and a color are passed to
            // StringUtils.getTextHeight, and its result is shown in the header.
            setHeaderCount(StringUtils.getTextHeight(getString(getResCount(),counts),String.valueOf(counts), ContextCompat.getColor(this,R.color.color_2da0f0)));
        }
    }

    protected void setHeaderCount(SpannableString spannableString){
        mHeaderCount.setText(spannableString);
    }

    protected void setHeaderCount(SpannableStringBuilder spannableStringBuilder){
        mHeaderCount.setText(spannableStringBuilder);
    }

    protected void filledListData(final List<T> list) {

        // An empty later page returns early, so the side bar letters and the adapter data stay as
        // they were.
        if (list.size() == 0 && getOffset() > 0) {
            return;
        }

        // Letter positions are cleared before every rebuild, because merging and re-sorting shift
        // the rows.
        clearLetter();

        // 根据a-z进行排序源数据
        if (getOffset() > 0) {
            // Earlier rows are put in front of the new page and everything is sorted again, so the
            // list passed in must be modifiable.
            list.addAll(0, mAdapter.getData());
        }

        final Collator instance = Collator.getInstance(Locale.CHINA);
        // Missing sort letters are computed inside the comparator before each comparison. Rows
        // with equal letters compare as 0, and because Collections.sort is stable they keep their
        // order.
        Collections.sort(list, (o1, o2) -> {
            chineseToPy(o1);
            chineseToPy(o2);
            if (instance.compare(o1.getSortLetter(), o2.getSortLetter()) < 0) {
                return -1;
            } else {
                return instance.compare(o1.getSortLetter(), o2.getSortLetter()) > 0 ? 1 : 0;
            }
        });

        // Since the list is sorted, the first occurrence of a letter is its start. For example,
        // letters A, A, B give A at 0 and B at 2.
        int setLetterIndex = 0;
        for (T openData : list) {
            addLetter(openData.getSortLetter(), setLetterIndex++);
        }
        mQuickSideBarView.setLetters(mLetters);
        mAdapter.setNewData(list);
    }

    protected void chineseToPy(T t) {
        // A letter that is already set is kept, so each row's letter is worked out once.
        if (TextUtils.isEmpty(t.getSortLetter())) {
            sortName(t,t.getSortName());
        }
    }

    /**
     * The letter is the first character of the spelling, in upper case. "zhang" gives "Z". An
     * empty name, an empty spelling, or a first character outside A–Z (such as "3abc") gives "★".
     */
    protected void sortName(T t, String name) {
        if (TextUtils.isEmpty(name)) {
            t.setSortLetter("★");
        } else {
            String selling = mCharacterParser.getSelling(name);
            if (selling.length() == 0) {
                t.setSortLetter("★");
            } else {
                String letter = selling.substring(0, 1).toUpperCase();
                if (letter.matches("[A-Z]"))
                    t.setSortLetter(letter.toUpperCase());
                else
                    t.setSortLetter("★");
            }
        }
    }

    private void addLetter(String key, int index) {
        // Duplicate letters are ignored, so only the first position of each letter is kept.
        if (!mLetterMap.containsKey(key)) {
            mLetterMap.put(key, index);
            mLetters.add(key);
        }
    }

    private void clearLetter() {
        if (mLetterMap != null) {
            mLetterMap.clear();
        }
        if (mLetters != null) {
            mLetters.clear();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
    }

    protected void setNewData(List<T> list) {
        // Data that arrives before onInitValue has created the adapter is dropped.
        if (mAdapter != null) {
            filledListData(list);
            updateCount();
        }
    }

    protected void clearData(){
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_sticky_recycler;
    }

    @Override
    public View onCustomTitleRight(TextView title) {
        ImageView addTip = new ImageView(this);
        addTip.setImageResource(R.mipmap.nav_add);
        return addTip;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Selection works only when the launching intent sets this boolean extra to true. The
        // chosen row is then returned under the same key with result code 0.
        if (getIntent().getBooleanExtra(StickyRecyclerActivity.class.getSimpleName(), false)) {
            OpenStickyData income = mAdapter.getItem(position);
            setResult(0, new Intent().putExtra(StickyRecyclerActivity.class.getSimpleName(), income));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Constants.ReloadCode triggers a reload. In non-pull-down mode the search is cleared
        // first, so the full list is requested.
        if (resultCode == Constants.ReloadCode) {
            if (isPullDownLoad()) {
                doPullRefreshing();
            } else {
                clearSearch();
                requestListData(mSearch.getText().toString().trim());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit empties the list, resets paging and sends a new request with the trimmed
        // text.
        mAdapter.clear();
        mOffset = 0;
        updateCount();
        requestListData(s.toString().trim());
    }

    public int getOffset() {
        return mOffset;
    }
}
