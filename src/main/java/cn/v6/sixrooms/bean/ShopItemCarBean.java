package cn.v6.sixrooms.bean;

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
	 * car is null for an item with no known car; list holds its price entries.
	 */
	public static class Item {
		private CarBean car;
		private List<ItemDetails> list;

		public CarBean getCar() {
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

		public static class ItemDetails {
			private String c;

			public String getC() {
				return c;
			}

			public void setC(String c) {
				this.c = c;
			}
		}
	}
}
