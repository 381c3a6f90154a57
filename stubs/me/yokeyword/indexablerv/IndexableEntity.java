/*
 * Part of the stand-in for indexablerv (not served by any registry): what an entity of an
 * IndexableAdapter gives to be sorted and grouped by, e.g. its name's pinyin. An entity that does
 * not implement it is grouped by its toString().
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();
}
