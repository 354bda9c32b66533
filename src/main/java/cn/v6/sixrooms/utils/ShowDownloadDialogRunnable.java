package cn.v6.sixrooms.utils;

public class ShowDownloadDialogRunnable {
}
