/*
 * Stand-in for libInterphone.so, the native part of the voice intercom library
 * (com.example.interphone.func.Native, System.loadLibrary("Interphone")). The real library is
 * not to be had; this one does the same jobs plainly:
 *   - audio output sink (start_process/write/stop_process): takes 16 kHz mono 16-bit PCM and
 *     paces the caller in real time, as a sound card would; the host has no speaker.
 *   - Opus encoder and decoder over Debian's libopus (ldlibs: -lopus, package libopus-dev).
 *     opusEncode/opusEncode40 are called as (handle, pcm, frame samples, out, volume, delay,
 *     aec mode): the samples are scaled by volume; there is no echo canceller here, so delay,
 *     the aec mode and the far-end frames (webrtcFarend) are kept but not used.
 *   - jitter buffer: 2^slots_pow2 slots of one frame, keyed by timestamp (ms); jitterGet gives
 *     the frames back in order after half the slots are filled, 0 for a frame, 1 (and silence)
 *     for a missing one.
 *   - byte converters: to16 (8-bit unsigned PCM to 16-bit), float32to16 (float PCM to 16-bit).
 *   - rc4crypt/rc4Decrypt: RC4 with no built-in key: the output starts with 32 random bytes
 *     that are the RC4 key of the rest, so anyone can read it; rc4Decrypt reverses it.
 *   - key exchange: Diffie-Hellman over the 1024-bit MODP group of RFC 2409 (generator 2);
 *     getPublicKey gives the 128-byte public value, getSecretKey the SHA-256 of the shared value
 *     (32 bytes, the AES key of the session).
 *   - isInList, the package licence check, answers 0 (not listed) always.
 * Build (Linux host): gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *     -o libInterphone.so interphone.c -lopus   and put its folder on java.library.path.
 */
#include <jni.h>
#include <opus/opus.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define JNAME(name) Java_com_example_interphone_func_Native_##name

static void random_bytes(unsigned char *out, size_t len) {
	size_t got = 0;
	int fd = open("/dev/urandom", O_RDONLY);
	if (fd >= 0) {
		while (got < len) {
			ssize_t n = read(fd, out + got, len - got);
			if (n <= 0) {
				break;
			}
			got += (size_t) n;
		}
		close(fd);
	}
	if (got < len) {
		/* no /dev/urandom: a time-seeded generator keeps things running */
		unsigned int seed = (unsigned int) time(NULL) ^ (unsigned int) getpid();
		for (; got < len; got++) {
			out[got] = (unsigned char) (rand_r(&seed) >> 7);
		}
	}
}

static int16_t get16(const unsigned char *p) {
	return (int16_t) (p[0] | (p[1] << 8));
}

static void put16(unsigned char *p, int v) {
	if (v > 32767) {
		v = 32767;
	} else if (v < -32768) {
		v = -32768;
	}
	p[0] = (unsigned char) (v & 0xff);
	p[1] = (unsigned char) ((v >> 8) & 0xff);
}

/* ---------- audio output sink ---------- */

#define OUT_RATE 16000

typedef struct {
	long long bytes;
	struct timespec due;
	pthread_mutex_t lock;
} Output;

static long long ns_of(const struct timespec *t) {
	return (long long) t->tv_sec * 1000000000LL + t->tv_nsec;
}

JNIEXPORT jlong JNICALL JNAME(start_1process)(JNIEnv *env, jclass cls) {
	Output *out = (Output *) calloc(1, sizeof(Output));
	if (out == NULL) {
		return 0;
	}
	pthread_mutex_init(&out->lock, NULL);
	clock_gettime(CLOCK_MONOTONIC, &out->due);
	return (jlong) (intptr_t) out;
}

JNIEXPORT void JNICALL JNAME(stop_1process)(JNIEnv *env, jclass cls, jlong p) {
	Output *out = (Output *) (intptr_t) p;
	if (out != NULL) {
		pthread_mutex_destroy(&out->lock);
		free(out);
	}
}

JNIEXPORT void JNICALL JNAME(write)(JNIEnv *env, jclass cls, jlong p, jbyteArray buf, jint len) {
	Output *out = (Output *) (intptr_t) p;
	struct timespec now;
	long long due, wait;
	if (out == NULL || buf == NULL || len <= 0) {
		return;
	}
	if (len > (*env)->GetArrayLength(env, buf)) {
		len = (*env)->GetArrayLength(env, buf);
	}
	pthread_mutex_lock(&out->lock);
	out->bytes += len;
	clock_gettime(CLOCK_MONOTONIC, &now);
	due = ns_of(&out->due);
	if (due < ns_of(&now) - 100000000LL) {
		/* the player fell behind (or just started): the card starts again from now */
		due = ns_of(&now);
	}
	due += (long long) (len / 2) * 1000000000LL / OUT_RATE;
	out->due.tv_sec = (time_t) (due / 1000000000LL);
	out->due.tv_nsec = (long) (due % 1000000000LL);
	wait = due - ns_of(&now);
	pthread_mutex_unlock(&out->lock);
	if (wait > 0) {
		struct timespec ts;
		ts.tv_sec = (time_t) (wait / 1000000000LL);
		ts.tv_nsec = (long) (wait % 1000000000LL);
		nanosleep(&ts, NULL);
	}
}

/* ---------- Opus ---------- */

typedef struct {
	OpusEncoder *enc;
	int channels;
} Encoder;

JNIEXPORT jlong JNICALL JNAME(opusEncoderCreate)(JNIEnv *env, jclass cls, jint rate, jint bit_rate) {
	int err = 0;
	/* small values are a channel count, larger ones a bit rate for a mono stream */
	int channels = (bit_rate == 2) ? 2 : 1;
	Encoder *e = (Encoder *) calloc(1, sizeof(Encoder));
	if (e == NULL) {
		return 0;
	}
	e->enc = opus_encoder_create(rate, channels, OPUS_APPLICATION_VOIP, &err);
	if (err != OPUS_OK || e->enc == NULL) {
		free(e);
		return 0;
	}
	e->channels = channels;
	if (bit_rate > 2) {
		opus_encoder_ctl(e->enc, OPUS_SET_BITRATE(bit_rate));
	}
	return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL JNAME(opusEncoderDestory)(JNIEnv *env, jclass cls, jlong en) {
	Encoder *e = (Encoder *) (intptr_t) en;
	if (e != NULL) {
		opus_encoder_destroy(e->enc);
		free(e);
	}
}

static jint encode(JNIEnv *env, jlong en, jbyteArray buf, jint samples, jbyteArray pkt, jint volume) {
	Encoder *e = (Encoder *) (intptr_t) en;
	jint inBytes, outBytes, i, n;
	jbyte *in;
	opus_int16 *pcm;
	unsigned char *out;
	if (e == NULL || buf == NULL || pkt == NULL || samples <= 0) {
		return 0;
	}
	inBytes = (*env)->GetArrayLength(env, buf);
	outBytes = (*env)->GetArrayLength(env, pkt);
	if (samples * e->channels * 2 > inBytes) {
		return 0;
	}
	pcm = (opus_int16 *) malloc(sizeof(opus_int16) * samples * e->channels);
	out = (unsigned char *) malloc(outBytes > 0 ? outBytes : 1);
	if (pcm == NULL || out == NULL) {
		free(pcm);
		free(out);
		return 0;
	}
	in = (*env)->GetByteArrayElements(env, buf, NULL);
	for (i = 0; i < samples * e->channels; i++) {
		int v = get16((const unsigned char *) in + 2 * i) * (volume > 0 ? volume : 1);
		pcm[i] = (opus_int16) (v > 32767 ? 32767 : (v < -32768 ? -32768 : v));
	}
	(*env)->ReleaseByteArrayElements(env, buf, in, JNI_ABORT);
	n = opus_encode(e->enc, pcm, samples, out, outBytes);
	if (n > 0) {
		(*env)->SetByteArrayRegion(env, pkt, 0, n, (const jbyte *) out);
	} else {
		n = 0;
	}
	free(pcm);
	free(out);
	return n;
}

JNIEXPORT jint JNICALL JNAME(opusEncode)(JNIEnv *env, jclass cls, jlong en, jbyteArray buf, jint len,
		jbyteArray pkt, jint pkt_len, jint num_frames, jint type) {
	/* called as (pcm, frame samples, out, volume, delay, aec mode) */
	return encode(env, en, buf, len, pkt, pkt_len);
}

JNIEXPORT jint JNICALL JNAME(opusEncode40)(JNIEnv *env, jclass cls, jlong en, jbyteArray buf, jint len,
		jbyteArray pkt, jint pkt_len, jint num_frames, jint type) {
	return encode(env, en, buf, len, pkt, pkt_len);
}

JNIEXPORT jlong JNICALL JNAME(opusDecoderCreate)(JNIEnv *env, jclass cls, jint rate, jint bit_rate) {
	int err = 0;
	OpusDecoder *d = opus_decoder_create(rate, bit_rate == 2 ? 2 : 1, &err);
	if (err != OPUS_OK) {
		return 0;
	}
	return (jlong) (intptr_t) d;
}

JNIEXPORT void JNICALL JNAME(opusDecoderDestory)(JNIEnv *env, jclass cls, jlong de) {
	if (de != 0) {
		opus_decoder_destroy((OpusDecoder *) (intptr_t) de);
	}
}

JNIEXPORT jint JNICALL JNAME(opusDecode)(JNIEnv *env, jclass cls, jlong de, jbyteArray pkt, jint pkt_len,
		jbyteArray buf, jint len) {
	OpusDecoder *d = (OpusDecoder *) (intptr_t) de;
	jint outBytes, max, n, i;
	jbyte *in;
	opus_int16 *pcm;
	unsigned char *out;
	if (d == NULL || buf == NULL || len <= 0) {
		return 0;
	}
	outBytes = (*env)->GetArrayLength(env, buf);
	max = outBytes / 2 < len ? outBytes / 2 : len;
	if (max <= 0) {
		return 0;
	}
	pcm = (opus_int16 *) calloc(max, sizeof(opus_int16));
	out = (unsigned char *) calloc(max, 2);
	if (pcm == NULL || out == NULL) {
		free(pcm);
		free(out);
		return 0;
	}
	if (pkt != NULL && pkt_len > 0 && pkt_len <= (*env)->GetArrayLength(env, pkt)) {
		in = (*env)->GetByteArrayElements(env, pkt, NULL);
		n = opus_decode(d, (const unsigned char *) in, pkt_len, pcm, max, 0);
		(*env)->ReleaseByteArrayElements(env, pkt, in, JNI_ABORT);
	} else {
		/* no packet: let the decoder conceal the loss */
		n = opus_decode(d, NULL, 0, pcm, max, 0);
	}
	if (n < 0) {
		n = 0;
	}
	for (i = 0; i < max; i++) {
		put16(out + 2 * i, i < n ? pcm[i] : 0);
	}
	(*env)->SetByteArrayRegion(env, buf, 0, max * 2, (const jbyte *) out);
	free(pcm);
	free(out);
	return n;
}

/* ---------- jitter buffer ---------- */

typedef struct {
	int frameBytes;
	int slots;
	int prefill;
	int span;
	int started;
	long long next;
	unsigned char *data;
	int *len;
	long long *ts;
	char *valid;
	pthread_mutex_t lock;
} Jitter;

static void jitter_clear(Jitter *j) {
	memset(j->valid, 0, j->slots);
	j->started = 0;
}

static int jitter_slot(Jitter *j, long long ts) {
	long long k = ts / (j->span > 0 ? j->span : 1);
	int s = (int) (k % j->slots);
	return s < 0 ? s + j->slots : s;
}

JNIEXPORT jlong JNICALL JNAME(jitterInit)(JNIEnv *env, jclass cls, jint frame_size, jint slots_pow2) {
	Jitter *j;
	int pow2 = slots_pow2 < 1 ? 1 : (slots_pow2 > 10 ? 10 : slots_pow2);
	if (frame_size <= 0) {
		return 0;
	}
	j = (Jitter *) calloc(1, sizeof(Jitter));
	if (j == NULL) {
		return 0;
	}
	j->frameBytes = frame_size * 2;
	j->slots = 1 << pow2;
	j->prefill = j->slots / 2;
	j->span = 10;
	j->data = (unsigned char *) calloc(j->slots, j->frameBytes);
	j->len = (int *) calloc(j->slots, sizeof(int));
	j->ts = (long long *) calloc(j->slots, sizeof(long long));
	j->valid = (char *) calloc(j->slots, 1);
	if (j->data == NULL || j->len == NULL || j->ts == NULL || j->valid == NULL) {
		free(j->data);
		free(j->len);
		free(j->ts);
		free(j->valid);
		free(j);
		return 0;
	}
	pthread_mutex_init(&j->lock, NULL);
	return (jlong) (intptr_t) j;
}

JNIEXPORT void JNICALL JNAME(JitterDestory)(JNIEnv *env, jclass cls, jlong jitter) {
	Jitter *j = (Jitter *) (intptr_t) jitter;
	if (j != NULL) {
		pthread_mutex_destroy(&j->lock);
		free(j->data);
		free(j->len);
		free(j->ts);
		free(j->valid);
		free(j);
	}
}

/* read_pos: the frame's timestamp in ms, write_pos: the time one frame spans in ms */
JNIEXPORT void JNICALL JNAME(jitterPut)(JNIEnv *env, jclass cls, jlong jitter, jbyteArray buf, jint len,
		jint read_pos, jint write_pos) {
	Jitter *j = (Jitter *) (intptr_t) jitter;
	long long ts = read_pos;
	int s, n;
	if (j == NULL || buf == NULL || len <= 0) {
		return;
	}
	n = len < j->frameBytes ? len : j->frameBytes;
	if (n > (*env)->GetArrayLength(env, buf)) {
		n = (*env)->GetArrayLength(env, buf);
	}
	pthread_mutex_lock(&j->lock);
	if (write_pos > 0 && write_pos != j->span) {
		j->span = write_pos;
		jitter_clear(j);
	}
	if (j->started) {
		long long window = (long long) j->slots * j->span;
		if (ts < j->next - window || ts >= j->next + window) {
			/* the stream jumped (a new sender or a long gap): start buffering again */
			jitter_clear(j);
		} else if (ts < j->next) {
			/* too late to be played */
			pthread_mutex_unlock(&j->lock);
			return;
		}
	}
	s = jitter_slot(j, ts);
	(*env)->GetByteArrayRegion(env, buf, 0, n, (jbyte *) (j->data + (size_t) s * j->frameBytes));
	j->len[s] = n;
	j->ts[s] = ts;
	j->valid[s] = 1;
	pthread_mutex_unlock(&j->lock);
}

JNIEXPORT jint JNICALL JNAME(jitterGet)(JNIEnv *env, jclass cls, jlong jitter, jbyteArray buf, jint len) {
	Jitter *j = (Jitter *) (intptr_t) jitter;
	int bytes, i, count = 0, s, ret = 1;
	unsigned char *frame;
	if (j == NULL || buf == NULL || len <= 0) {
		return 1;
	}
	bytes = len * 2;
	if (bytes > (*env)->GetArrayLength(env, buf)) {
		bytes = (*env)->GetArrayLength(env, buf);
	}
	frame = (unsigned char *) calloc(bytes > 0 ? bytes : 1, 1);
	if (frame == NULL) {
		return 1;
	}
	pthread_mutex_lock(&j->lock);
	for (i = 0; i < j->slots; i++) {
		count += j->valid[i];
	}
	if (!j->started && count >= (j->prefill > 0 ? j->prefill : 1)) {
		long long first = 0;
		int have = 0;
		for (i = 0; i < j->slots; i++) {
			if (j->valid[i] && (!have || j->ts[i] < first)) {
				first = j->ts[i];
				have = 1;
			}
		}
		j->started = 1;
		j->next = first;
	}
	if (j->started) {
		s = jitter_slot(j, j->next);
		if (j->valid[s] && j->ts[s] == j->next) {
			memcpy(frame, j->data + (size_t) s * j->frameBytes, j->len[s] < bytes ? j->len[s] : bytes);
			j->valid[s] = 0;
			count--;
			ret = 0;
		}
		j->next += j->span;
		if (count <= 0 && ret != 0) {
			/* ran dry: buffer again before playing on */
			j->started = 0;
		}
	}
	pthread_mutex_unlock(&j->lock);
	(*env)->SetByteArrayRegion(env, buf, 0, bytes, (const jbyte *) frame);
	free(frame);
	return ret;
}

/* ---------- byte converters ---------- */

JNIEXPORT void JNICALL JNAME(to16)(JNIEnv *env, jclass cls, jbyteArray buf, jbyteArray buf_16) {
	jint inLen, outLen, n, i;
	jbyte *in, *out;
	if (buf == NULL || buf_16 == NULL) {
		return;
	}
	inLen = (*env)->GetArrayLength(env, buf);
	outLen = (*env)->GetArrayLength(env, buf_16);
	n = inLen < outLen / 2 ? inLen : outLen / 2;
	in = (*env)->GetByteArrayElements(env, buf, NULL);
	out = (*env)->GetByteArrayElements(env, buf_16, NULL);
	for (i = 0; i < n; i++) {
		put16((unsigned char *) out + 2 * i, ((int) (unsigned char) in[i] - 128) << 8);
	}
	(*env)->ReleaseByteArrayElements(env, buf, in, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, buf_16, out, 0);
}

JNIEXPORT void JNICALL JNAME(float32to16)(JNIEnv *env, jclass cls, jbyteArray in, jbyteArray out) {
	jint inLen, outLen, n, i;
	jbyte *src, *dst;
	if (in == NULL || out == NULL) {
		return;
	}
	inLen = (*env)->GetArrayLength(env, in);
	outLen = (*env)->GetArrayLength(env, out);
	n = inLen / 4 < outLen / 2 ? inLen / 4 : outLen / 2;
	src = (*env)->GetByteArrayElements(env, in, NULL);
	dst = (*env)->GetByteArrayElements(env, out, NULL);
	for (i = 0; i < n; i++) {
		const unsigned char *p = (const unsigned char *) src + 4 * i;
		uint32_t bits = (uint32_t) p[0] | ((uint32_t) p[1] << 8) | ((uint32_t) p[2] << 16) | ((uint32_t) p[3] << 24);
		float f;
		memcpy(&f, &bits, 4);
		if (!(f == f)) {
			f = 0.0f;
		}
		f = f * 32768.0f;
		put16((unsigned char *) dst + 2 * i, f >= 32767.0f ? 32767 : (f <= -32768.0f ? -32768 : (int) f));
	}
	(*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, out, dst, 0);
}

/* the far-end (played) frame an echo canceller would subtract; kept, not used */
static unsigned char farend[1280];
static int farendLen;
static pthread_mutex_t farendLock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT void JNICALL JNAME(webrtcFarend)(JNIEnv *env, jclass cls, jbyteArray in, jint len) {
	jint n;
	if (in == NULL) {
		return;
	}
	n = (*env)->GetArrayLength(env, in);
	if (n > (jint) sizeof(farend)) {
		n = sizeof(farend);
	}
	pthread_mutex_lock(&farendLock);
	(*env)->GetByteArrayRegion(env, in, 0, n, (jbyte *) farend);
	farendLen = n;
	pthread_mutex_unlock(&farendLock);
}

/* ---------- RC4 ---------- */

#define RC4_HEAD 32

static void rc4(const unsigned char *key, int keyLen, const unsigned char *in, unsigned char *out, int len) {
	unsigned char s[256], t;
	int i, j = 0, k;
	for (i = 0; i < 256; i++) {
		s[i] = (unsigned char) i;
	}
	for (i = 0; i < 256; i++) {
		j = (j + s[i] + key[i % keyLen]) & 0xff;
		t = s[i];
		s[i] = s[j];
		s[j] = t;
	}
	i = j = 0;
	for (k = 0; k < len; k++) {
		i = (i + 1) & 0xff;
		j = (j + s[i]) & 0xff;
		t = s[i];
		s[i] = s[j];
		s[j] = t;
		out[k] = in[k] ^ s[(s[i] + s[j]) & 0xff];
	}
}

/* table (len + 32 bytes) gets 32 random key bytes, then data encrypted with them */
JNIEXPORT void JNICALL JNAME(rc4crypt)(JNIEnv *env, jclass cls, jint len, jbyteArray data, jbyteArray table) {
	unsigned char *in, *out;
	if (data == NULL || table == NULL || len < 0 || len > (*env)->GetArrayLength(env, data)
			|| (*env)->GetArrayLength(env, table) < len + RC4_HEAD) {
		return;
	}
	in = (unsigned char *) malloc(len > 0 ? len : 1);
	out = (unsigned char *) malloc(len + RC4_HEAD);
	if (in == NULL || out == NULL) {
		free(in);
		free(out);
		return;
	}
	(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) in);
	random_bytes(out, RC4_HEAD);
	rc4(out, RC4_HEAD, in, out + RC4_HEAD, len);
	(*env)->SetByteArrayRegion(env, table, 0, len + RC4_HEAD, (const jbyte *) out);
	free(in);
	free(out);
}

/* reverses rc4crypt: data is 32 key bytes then the encrypted text; returns the text length */
JNIEXPORT jint JNICALL JNAME(rc4Decrypt)(JNIEnv *env, jclass cls, jint len, jbyteArray data, jbyteArray table) {
	unsigned char *in, *out;
	int n = len - RC4_HEAD;
	if (data == NULL || table == NULL || n < 0 || len > (*env)->GetArrayLength(env, data)
			|| (*env)->GetArrayLength(env, table) < n) {
		return -1;
	}
	in = (unsigned char *) malloc(len > 0 ? len : 1);
	out = (unsigned char *) malloc(n > 0 ? n : 1);
	if (in == NULL || out == NULL) {
		free(in);
		free(out);
		return -1;
	}
	(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) in);
	rc4(in, RC4_HEAD, in + RC4_HEAD, out, n);
	(*env)->SetByteArrayRegion(env, table, 0, n, (const jbyte *) out);
	free(in);
	free(out);
	return n;
}

/* ---------- process and licence ---------- */

JNIEXPORT jint JNICALL JNAME(getPid)(JNIEnv *env, jclass cls) {
	return (jint) getpid();
}

/* the package licence list: no package is listed */
JNIEXPORT jint JNICALL JNAME(isInList)(JNIEnv *env, jclass cls, jbyteArray list, jint pid) {
	return 0;
}

/* ---------- SHA-256 ---------- */

static const uint32_t K256[64] = {
	0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
	0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
	0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
	0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
	0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
	0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
	0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
	0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(uint32_t h[8], const unsigned char *p) {
	uint32_t w[64], a, b, c, d, e, f, g, hh, t1, t2;
	int i;
	for (i = 0; i < 16; i++) {
		w[i] = ((uint32_t) p[4 * i] << 24) | ((uint32_t) p[4 * i + 1] << 16) | ((uint32_t) p[4 * i + 2] << 8) | p[4 * i + 3];
	}
	for (i = 16; i < 64; i++) {
		uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
		uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
		w[i] = w[i - 16] + s0 + w[i - 7] + s1;
	}
	a = h[0]; b = h[1]; c = h[2]; d = h[3]; e = h[4]; f = h[5]; g = h[6]; hh = h[7];
	for (i = 0; i < 64; i++) {
		t1 = hh + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K256[i] + w[i];
		t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
		hh = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
	}
	h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e; h[5] += f; h[6] += g; h[7] += hh;
}

static void sha256(const unsigned char *msg, size_t len, unsigned char out[32]) {
	uint32_t h[8] = {
		0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
	};
	unsigned char block[64];
	size_t i = 0, rest;
	uint64_t bits = (uint64_t) len * 8;
	int k;
	for (; i + 64 <= len; i += 64) {
		sha256_block(h, msg + i);
	}
	rest = len - i;
	memset(block, 0, 64);
	memcpy(block, msg + i, rest);
	block[rest] = 0x80;
	if (rest >= 56) {
		sha256_block(h, block);
		memset(block, 0, 64);
	}
	for (k = 0; k < 8; k++) {
		block[63 - k] = (unsigned char) (bits >> (8 * k));
	}
	sha256_block(h, block);
	for (k = 0; k < 8; k++) {
		out[4 * k] = (unsigned char) (h[k] >> 24);
		out[4 * k + 1] = (unsigned char) (h[k] >> 16);
		out[4 * k + 2] = (unsigned char) (h[k] >> 8);
		out[4 * k + 3] = (unsigned char) h[k];
	}
}

/* ---------- Diffie-Hellman, 1024-bit MODP group (RFC 2409, group 2) ---------- */

#define NL 32 /* 32-bit limbs, least significant first */

static const unsigned char MODP1024[128] = {
	0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xC9, 0x0F, 0xDA, 0xA2, 0x21, 0x68, 0xC2, 0x34,
	0xC4, 0xC6, 0x62, 0x8B, 0x80, 0xDC, 0x1C, 0xD1, 0x29, 0x02, 0x4E, 0x08, 0x8A, 0x67, 0xCC, 0x74,
	0x02, 0x0B, 0xBE, 0xA6, 0x3B, 0x13, 0x9B, 0x22, 0x51, 0x4A, 0x08, 0x79, 0x8E, 0x34, 0x04, 0xDD,
	0xEF, 0x95, 0x19, 0xB3, 0xCD, 0x3A, 0x43, 0x1B, 0x30, 0x2B, 0x0A, 0x6D, 0xF2, 0x5F, 0x14, 0x37,
	0x4F, 0xE1, 0x35, 0x6D, 0x6D, 0x51, 0xC2, 0x45, 0xE4, 0x85, 0xB5, 0x76, 0x62, 0x5E, 0x7E, 0xC6,
	0xF4, 0x4C, 0x42, 0xE9, 0xA6, 0x37, 0xED, 0x6B, 0x0B, 0xFF, 0x5C, 0xB6, 0xF4, 0x06, 0xB7, 0xED,
	0xEE, 0x38, 0x6B, 0xFB, 0x5A, 0x89, 0x9F, 0xA5, 0xAE, 0x9F, 0x24, 0x11, 0x7C, 0x4B, 0x1F, 0xE6,
	0x49, 0x28, 0x66, 0x51, 0xEC, 0xE6, 0x53, 0x81, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF
};

static void bn_from_bytes(uint32_t *r, const unsigned char *be, int len) {
	int i;
	memset(r, 0, sizeof(uint32_t) * NL);
	for (i = 0; i < len && i < 4 * NL; i++) {
		r[i / 4] |= (uint32_t) be[len - 1 - i] << (8 * (i % 4));
	}
}

static void bn_to_bytes(const uint32_t *a, unsigned char *be) {
	int i;
	for (i = 0; i < 4 * NL; i++) {
		be[4 * NL - 1 - i] = (unsigned char) (a[i / 4] >> (8 * (i % 4)));
	}
}

static int bn_cmp(const uint32_t *a, const uint32_t *b) {
	int i;
	for (i = NL - 1; i >= 0; i--) {
		if (a[i] != b[i]) {
			return a[i] > b[i] ? 1 : -1;
		}
	}
	return 0;
}

static void bn_sub(uint32_t *a, const uint32_t *b) {
	uint64_t borrow = 0;
	int i;
	for (i = 0; i < NL; i++) {
		uint64_t d = (uint64_t) a[i] - b[i] - borrow;
		a[i] = (uint32_t) d;
		borrow = (d >> 63) & 1;
	}
}

/* r = a * b / 2^1024 mod p (Montgomery, CIOS) */
static void mont_mul(uint32_t *r, const uint32_t *a, const uint32_t *b, const uint32_t *p, uint32_t n0) {
	uint32_t t[NL + 2];
	int i, j;
	memset(t, 0, sizeof(t));
	for (i = 0; i < NL; i++) {
		uint64_t c = 0, s;
		uint32_t m;
		for (j = 0; j < NL; j++) {
			s = (uint64_t) t[j] + (uint64_t) a[j] * b[i] + c;
			t[j] = (uint32_t) s;
			c = s >> 32;
		}
		s = (uint64_t) t[NL] + c;
		t[NL] = (uint32_t) s;
		t[NL + 1] = (uint32_t) (s >> 32);
		m = t[0] * n0;
		s = (uint64_t) t[0] + (uint64_t) m * p[0];
		c = s >> 32;
		for (j = 1; j < NL; j++) {
			s = (uint64_t) t[j] + (uint64_t) m * p[j] + c;
			t[j - 1] = (uint32_t) s;
			c = s >> 32;
		}
		s = (uint64_t) t[NL] + c;
		t[NL - 1] = (uint32_t) s;
		t[NL] = t[NL + 1] + (uint32_t) (s >> 32);
	}
	if (t[NL] != 0 || bn_cmp(t, p) >= 0) {
		bn_sub(t, p);
	}
	memcpy(r, t, sizeof(uint32_t) * NL);
}

/* r = base^exp mod p, exp given big-endian */
static void mod_exp(uint32_t *r, const uint32_t *base, const unsigned char *exp, int expLen) {
	uint32_t p[NL], rr[NL], one[NL], x[NL], acc[NL], n0 = 1;
	int i, bit;
	bn_from_bytes(p, MODP1024, 128);
	/* n0 = -p^-1 mod 2^32 */
	for (i = 0; i < 5; i++) {
		n0 *= 2 - p[0] * n0;
	}
	n0 = (uint32_t) 0 - n0;
	/* rr = 2^2048 mod p, by doubling */
	memset(rr, 0, sizeof(rr));
	rr[0] = 1;
	for (i = 0; i < 2048; i++) {
		uint32_t carry = rr[NL - 1] >> 31;
		int k;
		for (k = NL - 1; k > 0; k--) {
			rr[k] = (rr[k] << 1) | (rr[k - 1] >> 31);
		}
		rr[0] <<= 1;
		if (carry || bn_cmp(rr, p) >= 0) {
			bn_sub(rr, p);
		}
	}
	memset(one, 0, sizeof(one));
	one[0] = 1;
	mont_mul(x, base, rr, p, n0);
	mont_mul(acc, one, rr, p, n0);
	for (i = 0; i < expLen; i++) {
		for (bit = 7; bit >= 0; bit--) {
			mont_mul(acc, acc, acc, p, n0);
			if ((exp[i] >> bit) & 1) {
				mont_mul(acc, acc, x, p, n0);
			}
		}
	}
	mont_mul(r, acc, one, p, n0);
}

#define PRIV_LEN 32

static pthread_mutex_t dhLock = PTHREAD_MUTEX_INITIALIZER;
static unsigned char dhPriv[PRIV_LEN];
static unsigned char dhPub[128];
static int dhReady;

/* one key pair for the process, made on first use */
static void dh_keys(void) {
	if (!dhReady) {
		uint32_t g[NL], y[NL];
		random_bytes(dhPriv, PRIV_LEN);
		dhPriv[0] |= 0x80;
		memset(g, 0, sizeof(g));
		g[0] = 2;
		mod_exp(y, g, dhPriv, PRIV_LEN);
		bn_to_bytes(y, dhPub);
		dhReady = 1;
	}
}

JNIEXPORT void JNICALL JNAME(getPublicKey)(JNIEnv *env, jclass cls, jbyteArray my_pub) {
	jint n;
	if (my_pub == NULL) {
		return;
	}
	n = (*env)->GetArrayLength(env, my_pub);
	pthread_mutex_lock(&dhLock);
	dh_keys();
	(*env)->SetByteArrayRegion(env, my_pub, 0, n < 128 ? n : 128, (const jbyte *) dhPub);
	pthread_mutex_unlock(&dhLock);
}

JNIEXPORT void JNICALL JNAME(getSecretKey)(JNIEnv *env, jclass cls, jbyteArray their_pub, jbyteArray my_sec) {
	unsigned char peer[128], shared[128], key[32];
	uint32_t y[NL], z[NL], p[NL];
	jint n, m;
	if (their_pub == NULL || my_sec == NULL) {
		return;
	}
	n = (*env)->GetArrayLength(env, their_pub);
	m = (*env)->GetArrayLength(env, my_sec);
	memset(peer, 0, sizeof(peer));
	(*env)->GetByteArrayRegion(env, their_pub, 0, n < 128 ? n : 128, (jbyte *) (peer + 128 - (n < 128 ? n : 128)));
	bn_from_bytes(y, peer, 128);
	bn_from_bytes(p, MODP1024, 128);
	if (bn_cmp(y, p) >= 0) {
		bn_sub(y, p);
	}
	pthread_mutex_lock(&dhLock);
	dh_keys();
	mod_exp(z, y, dhPriv, PRIV_LEN);
	pthread_mutex_unlock(&dhLock);
	bn_to_bytes(z, shared);
	sha256(shared, sizeof(shared), key);
	(*env)->SetByteArrayRegion(env, my_sec, 0, m < 32 ? m : 32, (const jbyte *) key);
}
