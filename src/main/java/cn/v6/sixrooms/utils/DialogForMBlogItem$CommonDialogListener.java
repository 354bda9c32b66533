package cn.v6.sixrooms.utils;

public interface DialogForMBlogItem$CommonDialogListener {
}
