/*
 * Generic wrapper pairing an HttpContent, which holds a boolean retCode, with a result of
 * caller-chosen type T; both are null until set.
 */
package cn.v6.sixrooms.bean;

public class ResultBean<T> {
	private HttpContent content;
	private T result;

	public HttpContent getContent() {
		return content;
	}

	public void setContent(HttpContent content) {
		this.content = content;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
