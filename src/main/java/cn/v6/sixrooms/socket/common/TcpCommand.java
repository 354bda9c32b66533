/*
 * Holds one command as its name, its content and its enc flag, and converts it to and from the
 * text carried in a frame. Null name or content becomes "". parse reads CRLF-terminated lines
 * until it reaches "content=", then takes everything after that marker as the content.
 */
package cn.v6.sixrooms.socket.common;

/**
 * 一条socket命令。文本格式（UTF-8，作为一帧收发，见SocketUtil）：
 * <pre>
 * command=命令名\r\n
 * enc=yes|no\r\n
 * content=内容（到文本末尾，可含换行；enc=yes时为内容UTF-8字节的Base64）
 * </pre>
 */
public class TcpCommand {
	private static final String COMMAND = "command=";
	private static final String ENC = "enc=";
	private static final String CONTENT = "content=";
	private static final String LINE_END = "\r\n";

	private final String commandValue;
	private final String contentValue;
	private final boolean encBoolValue;

	/**
	 * @param contentValue 线上的内容，enc为true时应已由SocketUtil.encryptContent编码
	 */
	public TcpCommand(String commandValue, String contentValue, boolean encBoolValue) {
		this.commandValue = commandValue == null ? "" : commandValue;
		this.contentValue = contentValue == null ? "" : contentValue;
		this.encBoolValue = encBoolValue;
	}

	/**
	 * 解析命令文本，缺少的字段为空串，enc缺省为no
	 */
	public static TcpCommand parse(String text) {
		String command = "";
		String content = "";
		boolean enc = false;
		String rest = text == null ? "" : text;
		while (rest.length() > 0) {
			// Content takes the rest of the text, including any CRLFs, so it must come last. For
			// example, "command=a\r\nenc=no\r\ncontent=x\r\ny" gives content "x\r\ny".
			if (rest.startsWith(CONTENT)) {
				content = rest.substring(CONTENT.length());
				break;
			}
			int end = rest.indexOf(LINE_END);
			String line = end < 0 ? rest : rest.substring(0, end);
			rest = end < 0 ? "" : rest.substring(end + LINE_END.length());
			// Lines with an unrecognised key are skipped. If a key repeats, its last value wins.
			if (line.startsWith(COMMAND)) {
				command = line.substring(COMMAND.length()).trim();
			} else if (line.startsWith(ENC)) {
				// Only "yes", in any case, turns enc on. Anything else means no.
				enc = "yes".equalsIgnoreCase(line.substring(ENC.length()).trim());
			}
		}
		return new TcpCommand(command, content, enc);
	}

	public String getCommandValue() {
		return commandValue;
	}

	public String getContentValue() {
		return contentValue;
	}

	public boolean getEncBoolValue() {
		return encBoolValue;
	}

	/**
	 * 命令文本，parse的逆操作
	 */
	@Override
	public String toString() {
		// This output parses back to an equal command when the name has no CRLF and no surrounding
		// spaces, since parse trims the name.
		return COMMAND + commandValue + LINE_END + ENC + (encBoolValue ? "yes" : "no") + LINE_END + CONTENT + contentValue;
	}
}
