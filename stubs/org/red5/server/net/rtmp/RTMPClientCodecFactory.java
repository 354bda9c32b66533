/* Stand-in codec for the Red5 RTMP client: passes raw bytes through (IoBuffer or byte[] out, IoBuffer in); no RTMP framing. */
package org.red5.server.net.rtmp;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderAdapter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class RTMPClientCodecFactory implements ProtocolCodecFactory {
	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
			if (message instanceof IoBuffer) {
				out.write(message);
			} else if (message instanceof byte[]) {
				out.write(IoBuffer.wrap((byte[]) message));
			}
			// anything else has no wire form here and is dropped
		}
	};

	private final ProtocolDecoder decoder = new ProtocolDecoderAdapter() {
		@Override
		public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
			IoBuffer copy = IoBuffer.allocate(in.remaining());
			copy.put(in);
			copy.flip();
			out.write(copy);
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
