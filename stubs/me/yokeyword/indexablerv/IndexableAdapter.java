/*
 * Stands for me.yokeyword.indexablerv.IndexableAdapter (indexablerecyclerview 1.3.0, not served).
 * Own replacement written from the app's calls: setDatas takes the items, works out each item's
 * pinyin (pinyin4j, served) and groups them under their first letter A-Z ('#' for anything
 * else), A-Z first then '#'. The IndexableLayout it is set on shows a title row per group
 * (onCreate/onBindTitleViewHolder) followed by the group's items (onCreate/onBindContentViewHolder).
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The library's adapter also takes item and title click listeners such as
 * setOnItemContentClickListener, and this stub has none.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    /** Called once the items are grouped, with the items in display order. */
    public interface IndexCallback<T> {
        /**
         * The library's IndexCallback passes a List of EntityWrapper<T>, while this stub passes
         * the items themselves.
         */
        void onFinished(List<T> datas);
    }

    /** One row of the list: a group title (entity null) or an item. */
    static final class Row {
        final String title;
        final Object entity;

        Row(String title, Object entity) {
            this.title = title;
            this.entity = entity;
        }
    }

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private List<T> datas = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> letterPositions = new ArrayList<>();
    private int compareMode = IndexableLayout.MODE_FAST;
    private IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        List<T> ordered = regroup();
        if (callback != null) {
            callback.onFinished(ordered);
        }
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    void setCompareMode(int mode) {
        if (mode != compareMode) {
            compareMode = mode;
            regroup();
        }
    }

    List<Row> getRows() {
        return rows;
    }

    List<String> getLetters() {
        return letters;
    }

    /** Row position of the given group's title, or -1. */
    int positionOfLetter(String letter) {
        int i = letters.indexOf(letter);
        return i < 0 ? -1 : letterPositions.get(i);
    }

    /** Rebuilds the rows from the items and tells the layout; returns the items in display order. */
    private List<T> regroup() {
        TreeMap<String, List<Object[]>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.equals(b)) {
                    return 0;
                }
                if ("#".equals(a)) {
                    return 1;
                }
                if ("#".equals(b)) {
                    return -1;
                }
                return a.compareTo(b);
            }
        });
        for (T entity : datas) {
            String field = entity.getFieldIndexBy();
            if (field == null) {
                field = "";
            }
            String pinyin = toPinyin(field);
            entity.setFieldIndexBy(field);
            entity.setFieldPinyinIndexBy(pinyin);
            String letter = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            List<Object[]> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(new Object[]{pinyin, entity});
        }
        rows.clear();
        letters.clear();
        letterPositions.clear();
        List<T> ordered = new ArrayList<>();
        for (String letter : groups.keySet()) {
            List<Object[]> group = groups.get(letter);
            if (compareMode == IndexableLayout.MODE_ALL_LETTERS) {
                Collections.sort(group, new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        return ((String) a[0]).compareTo((String) b[0]);
                    }
                });
            }
            letters.add(letter);
            letterPositions.add(rows.size());
            rows.add(new Row(letter, null));
            for (Object[] item : group) {
                @SuppressWarnings("unchecked")
                T entity = (T) item[1];
                rows.add(new Row(letter, entity));
                ordered.add(entity);
            }
        }
        if (layout != null) {
            layout.onDatasChanged();
        }
        return ordered;
    }

    /** Upper-case pinyin of the text (first reading of each Chinese character), other characters kept. */
    private static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(String.valueOf(c).toUpperCase(Locale.ROOT));
            }
        }
        return sb.toString().trim();
    }
}
