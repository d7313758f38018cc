/*
 * Stands for me.yokeyword.indexablerv.IndexableEntity (indexablerecyclerview 1.3.0, not served).
 * Own replacement: an item of an IndexableAdapter. getFieldIndexBy gives the text it is indexed
 * by; the adapter hands that text back through setFieldIndexBy and its pinyin through
 * setFieldPinyinIndexBy before grouping.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
