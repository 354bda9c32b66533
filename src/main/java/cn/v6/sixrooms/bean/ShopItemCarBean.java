package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.utils.DrawableResourceUtils;

import java.util.List;

public class ShopItemCarBean {
	private List<Item> p;
	private List<Item> s;
	private List<Item> h;
	private List<Item> z;

	public List<Item> getP() {
		return p;
	}

	public void setP(List<Item> p) {
		this.p = p;
	}

	public List<Item> getS() {
		return s;
	}

	public void setS(List<Item> s) {
		this.s = s;
	}

	public List<Item> getH() {
		return h;
	}

	public void setH(List<Item> h) {
		this.h = h;
	}

	public List<Item> getZ() {
		return z;
	}

	public void setZ(List<Item> z) {
		this.z = z;
	}

	/**
	 * car is null for an item with no known car; list holds its price entries. prop is the car's
	 * id: the car is looked up from it when the answer carries none.
	 */
	public static class Item {
		private CarBean car;
		private List<ItemDetails> list;
		private String prop;
		private String desc;

		public CarBean getCar() {
			if (car == null) {
				car = DrawableResourceUtils.getCarType(prop, null);
			}
			return car;
		}

		public void setCar(CarBean car) {
			this.car = car;
		}

		public List<ItemDetails> getList() {
			return list;
		}

		public void setList(List<ItemDetails> list) {
			this.list = list;
		}

		public String getProp() {
			return prop;
		}

		public void setProp(String prop) {
			this.prop = prop;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		/**
		 * One price entry: tid is what is bought, c the price in six-coins, d the days.
		 */
		public static class ItemDetails {
			private String c;
			private String tid;
			private String d;
			private String name;

			public String getC() {
				return c;
			}

			public void setC(String c) {
				this.c = c;
			}

			public String getTid() {
				return tid;
			}

			public void setTid(String tid) {
				this.tid = tid;
			}

			public String getD() {
				return d;
			}

			public void setD(String d) {
				this.d = d;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
