/*
 * Holds three Item slots, z, h and g; each Item carries desc and prop strings and a list of
 * ItemDetails, which holds tid, c and d strings.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ShopItemBean {
	private Item z;
	private Item h;
	private Item g;

	public Item getZ() {
		return z;
	}

	public void setZ(Item z) {
		this.z = z;
	}

	public Item getH() {
		return h;
	}

	public void setH(Item h) {
		this.h = h;
	}

	public Item getG() {
		return g;
	}

	public void setG(Item g) {
		this.g = g;
	}

	/**
	 * Static nested class, so an Item can be built without a ShopItemBean instance.
	 */
	public static class Item {
		private String desc;
		private String prop;
		/**
		 * The list is stored and returned as the same instance, and stays null until set.
		 */
		private List<ItemDetails> list;

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getProp() {
			return prop;
		}

		public void setProp(String prop) {
			this.prop = prop;
		}

		public List<ItemDetails> getList() {
			return list;
		}

		public void setList(List<ItemDetails> list) {
			this.list = list;
		}

		/**
		 * c is the price in six coins, d the period in days.
		 */
		public static class ItemDetails {
			/**
			 * tid, c and d are all strings, null until set.
			 */
			private String tid;
			private String c;
			private String d;

			public String getTid() {
				return tid;
			}

			public void setTid(String tid) {
				this.tid = tid;
			}

			public String getC() {
				return c;
			}

			public void setC(String c) {
				this.c = c;
			}

			public String getD() {
				return d;
			}

			public void setD(String d) {
				this.d = d;
			}
		}
	}
}
