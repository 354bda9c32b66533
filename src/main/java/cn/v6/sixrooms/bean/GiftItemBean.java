/*
 * Describes one gift: id, name, price and tag strings, several picture names, from and to strings,
 * the ints num, rank, frid and item, and a boolean selected. price stays a string, so any total
 * must be parsed first.
 */
package cn.v6.sixrooms.bean;

public class GiftItemBean {
	private String id;
	private String name;
	private String price;
	private String tag;
	/** the small picture, shown in chat lines */
	private String smallName;
	/**
	 * largeName and largeName3x are separate strings; nothing here picks one by screen density, so
	 * the caller chooses.
	 */
	private String largeName;
	private String largeName3x;
	private String originalName;
	private String specialName;
	private String from;
	private String to;
	/**
	 * These ints default to 0, while the string fields default to null.
	 */
	private int num;
	private int rank;
	private int frid;
	private int item;
	/**
	 * Starts false and changes only through setSelected; selecting one item does not clear the
	 * flag on any other.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSmallName() {
		return smallName;
	}

	public void setSmallName(String smallName) {
		this.smallName = smallName;
	}

	public String getLargeName() {
		return largeName;
	}

	public void setLargeName(String largeName) {
		this.largeName = largeName;
	}

	public String getLargeName3x() {
		return largeName3x;
	}

	public void setLargeName3x(String largeName3x) {
		this.largeName3x = largeName3x;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getFrid() {
		return frid;
	}

	public void setFrid(int frid) {
		this.frid = frid;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
