/*
 * Declares a single method, getContent, which returns a String.
 */
package cn.v6.sixrooms.bean;

public interface PayInfoInterface 
{
	public String getContent();
}
