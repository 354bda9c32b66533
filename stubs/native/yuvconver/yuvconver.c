/*
 * Stand-in for libyuvconver.so, the native YV12 converter that cn.v6.sixrooms.live.CameraUtils
 * loads with System.loadLibrary("yuvconver") and binds through its two native methods. The real
 * library is not to be had; this one does the same conversions in plain C.
 * Build (Linux host): gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *     -o libyuvconver.so yuvconver.c   and put its folder on java.library.path.
 *
 * Input: YV12 = Y plane (yStride x height), then V, then U (each uvStride x height/2).
 * params: {width, height, yStride, uvStride, kind, ...}; kind 1 = I420 planar (Y, U, V),
 * kind 2 = NV12 (Y, then interleaved U V).
 * YV12toOtherFormat: params[5] = clockwise rotation 0/90/180/270 (90 and 270 swap the sides).
 * YV12ScaletoOtherFormat: params[5], params[6] = output width and height (nearest neighbour).
 * Returns null on bad arguments.
 */
#include <jni.h>
#include <stdlib.h>

typedef struct {
	const unsigned char *y, *u, *v;
	int yStride, uvStride;
} Yv12;

/* Source coordinates for output pixel (x, y) of an output w x h picture rotated by rot. */
static void rotate_src(int x, int y, int srcW, int srcH, int rot, int *sx, int *sy) {
	switch (rot) {
	case 90: *sx = y; *sy = srcH - 1 - x; break;
	case 180: *sx = srcW - 1 - x; *sy = srcH - 1 - y; break;
	case 270: *sx = srcW - 1 - y; *sy = x; break;
	default: *sx = x; *sy = y; break;
	}
}

static jbyteArray convert(JNIEnv *env, jbyteArray in, jintArray jparams, int scaling) {
	if (in == NULL || jparams == NULL || (*env)->GetArrayLength(env, jparams) < (scaling ? 7 : 6)) {
		return NULL;
	}
	jint p[7] = {0};
	(*env)->GetIntArrayRegion(env, jparams, 0, scaling ? 7 : 6, p);
	int w = p[0], h = p[1], yStride = p[2], uvStride = p[3], kind = p[4];
	if (w <= 0 || h <= 0 || yStride < w || uvStride < w / 2 || (kind != 1 && kind != 2)) {
		return NULL;
	}
	jsize inLen = (*env)->GetArrayLength(env, in);
	if ((long) yStride * h + (long) uvStride * (h / 2) * 2 > inLen) {
		return NULL;
	}
	int rot = scaling ? 0 : p[5];
	if (rot != 0 && rot != 90 && rot != 180 && rot != 270) {
		rot = 0;
	}
	int outW, outH;
	if (scaling) {
		outW = p[5];
		outH = p[6];
	} else if (rot == 90 || rot == 270) {
		outW = h;
		outH = w;
	} else {
		outW = w;
		outH = h;
	}
	if (outW <= 0 || outH <= 0) {
		return NULL;
	}
	outW &= ~1;
	outH &= ~1;
	jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
	if (src == NULL) {
		return NULL;
	}
	Yv12 s;
	s.y = (const unsigned char *) src;
	s.v = s.y + (long) yStride * h;
	s.u = s.v + (long) uvStride * (h / 2);
	s.yStride = yStride;
	s.uvStride = uvStride;

	long ySize = (long) outW * outH;
	long out_len = ySize * 3 / 2;
	unsigned char *out = (unsigned char *) malloc(out_len);
	if (out == NULL) {
		(*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
		return NULL;
	}
	for (int y = 0; y < outH; y++) {
		for (int x = 0; x < outW; x++) {
			int sx, sy;
			if (scaling) {
				sx = (int) ((long) x * w / outW);
				sy = (int) ((long) y * h / outH);
			} else {
				rotate_src(x, y, w, h, rot, &sx, &sy);
			}
			out[(long) y * outW + x] = s.y[(long) sy * s.yStride + sx];
		}
	}
	int cw = outW / 2, ch = outH / 2;
	for (int y = 0; y < ch; y++) {
		for (int x = 0; x < cw; x++) {
			int sx, sy;
			if (scaling) {
				sx = (int) ((long) x * (w / 2) / cw);
				sy = (int) ((long) y * (h / 2) / ch);
			} else {
				rotate_src(x, y, w / 2, h / 2, rot, &sx, &sy);
			}
			unsigned char u = s.u[(long) sy * s.uvStride + sx];
			unsigned char v = s.v[(long) sy * s.uvStride + sx];
			if (kind == 1) {
				out[ySize + (long) y * cw + x] = u;
				out[ySize + (long) cw * ch + (long) y * cw + x] = v;
			} else {
				out[ySize + (long) y * outW + 2 * x] = u;
				out[ySize + (long) y * outW + 2 * x + 1] = v;
			}
		}
	}
	(*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
	jbyteArray result = (*env)->NewByteArray(env, (jsize) out_len);
	if (result != NULL) {
		(*env)->SetByteArrayRegion(env, result, 0, (jsize) out_len, (const jbyte *) out);
	}
	free(out);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_cn_v6_sixrooms_live_CameraUtils_YV12toOtherFormat(JNIEnv *env, jclass clazz,
		jbyteArray yv12, jintArray params) {
	return convert(env, yv12, params, 0);
}

JNIEXPORT jbyteArray JNICALL Java_cn_v6_sixrooms_live_CameraUtils_YV12ScaletoOtherFormat(JNIEnv *env, jclass clazz,
		jbyteArray yv12, jintArray params) {
	return convert(env, yv12, params, 1);
}
