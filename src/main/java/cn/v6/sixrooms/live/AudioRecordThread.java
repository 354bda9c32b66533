package cn.v6.sixrooms.live;

/**
 * 录音线程：循环读取PCM并送入编码器，直到被中断
 */
final class AudioRecordThread extends Thread {

	final AudioCodecTask task;

	AudioRecordThread(AudioCodecTask task) {
		super("AudioRecordThread");
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			AudioCodecTask.recordLoop(task);
		} catch (Exception e) {
			e.printStackTrace();
			// 停止释放过程中读写已释放的录音或编码器时不再报错
			if (!isInterrupted() && task.recordThread == this) {
				task.callBack.onRecordError();
			}
		}
	}
}
