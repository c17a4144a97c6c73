/*
 * libphotoshake: the native half of com.quamera.photoshake.util.NativeEffector.
 * Parameters follow the order data/BitmapEffect passes them in: the declarations' "progress"
 * slot carries the row stride in bytes, and the conversions take width and height before the strides.
 * Pixels live in direct buffers made by alloc/clone, whose memory is malloc'd here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* Skia keeps ARGB_8888 in its 32-bit native order: the bytes R, G, B, A on Android, but B, G, R, A
   in the desktop Skia of Robolectric's native graphics (0xFF112233 is stored as 33 22 11 FF there). */
#ifdef __ANDROID__
enum { R, G, B, A };
#else
enum { B, G, R, A };
#endif

#define FN(name) JNICALL Java_com_quamera_photoshake_util_NativeEffector_##name

/* Visits every pixel of a w x h ARGB_8888 image whose rows start stride bytes apart. */
#define EACH_PIXEL(base, w, h, stride, p) \
	for (jint y_ = 0; y_ < (h); y_++) \
		for (uint8_t *p = (base) + (size_t)y_ * (stride), *end_ = p + (size_t)(w) * 4; p < end_; p += 4)

static uint8_t *pixels(JNIEnv *env, jobject buf)
{
	/* a null buffer would crash the VM inside GetDirectBufferAddress */
	return buf ? (*env)->GetDirectBufferAddress(env, buf) : NULL;
}

static inline int clamp(int v)
{
	return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* Rec. 601 weights summing to 256, so white stays 255 after the shift. */
static inline int luma(const uint8_t *p)
{
	return (77 * p[R] + 150 * p[G] + 29 * p[B]) >> 8;
}

/* Per-channel lookup tables serve contrast, autoColor and curve alike. */
static void map(uint8_t *base, jint w, jint h, jint stride, uint8_t lut[3][256])
{
	EACH_PIXEL(base, w, h, stride, p)
		p[R] = lut[0][p[R]], p[G] = lut[1][p[G]], p[B] = lut[2][p[B]];
}

JNIEXPORT jstring FN(initLib)(JNIEnv *env, jclass cls)
{
	/* The integrity data is hidden by the original code and is not rebuilt here:
	   the empty string makes AppUtils.isApkIntact fail, so the check stays in force. */
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void FN(convertFrom8888To565)(JNIEnv *env, jclass cls, jobject src, jobject dest, jint w, jint h, jint srcStride, jint destStride)
{
	uint8_t *s = pixels(env, src), *d = pixels(env, dest);
	if (!s || !d) return;
	for (jint y = 0; y < h; y++) {
		const uint8_t *p = s + (size_t)y * srcStride;
		uint16_t *q = (uint16_t *)(d + (size_t)y * destStride);
		/* RGB_565 is opaque, so alpha is dropped */
		for (jint x = 0; x < w; x++, p += 4)
			q[x] = (uint16_t)((p[R] >> 3) << 11 | (p[G] >> 2) << 5 | p[B] >> 3);
	}
}

JNIEXPORT void FN(convertFrom565To8888)(JNIEnv *env, jclass cls, jobject src, jobject dest, jint w, jint h, jint srcStride, jint destStride)
{
	uint8_t *s = pixels(env, src), *d = pixels(env, dest);
	if (!s || !d) return;
	for (jint y = 0; y < h; y++) {
		const uint16_t *q = (const uint16_t *)(s + (size_t)y * srcStride);
		uint8_t *p = d + (size_t)y * destStride;
		for (jint x = 0; x < w; x++, p += 4) {
			int v = q[x], r = v >> 11, g = v >> 5 & 63, b = v & 31;
			/* copying the top bits into the low ones maps full scale to 255 */
			p[R] = (uint8_t)(r << 3 | r >> 2);
			p[G] = (uint8_t)(g << 2 | g >> 4);
			p[B] = (uint8_t)(b << 3 | b >> 2);
			p[A] = 255;
		}
	}
}

JNIEXPORT void FN(convertFrom4444To8888)(JNIEnv *env, jclass cls, jobject src, jobject dest, jint w, jint h, jint srcStride, jint destStride)
{
	uint8_t *s = pixels(env, src), *d = pixels(env, dest);
	if (!s || !d) return;
	for (jint y = 0; y < h; y++) {
		const uint16_t *q = (const uint16_t *)(s + (size_t)y * srcStride);
		uint8_t *p = d + (size_t)y * destStride;
		/* Skia packs ARGB_4444 as R, G, B, A nibbles from the high bits down; 17 * 15 = 255 */
		for (jint x = 0; x < w; x++, p += 4) {
			int v = q[x];
			p[R] = (uint8_t)((v >> 12 & 15) * 17);
			p[G] = (uint8_t)((v >> 8 & 15) * 17);
			p[B] = (uint8_t)((v >> 4 & 15) * 17);
			p[A] = (uint8_t)((v & 15) * 17);
		}
	}
}

static jobject wrap(JNIEnv *env, void *mem, jint size)
{
	/* like ByteBuffer.allocateDirect, a failed allocation is an OutOfMemoryError */
	if (!mem) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "photoshake buffer");
		return NULL;
	}
	return (*env)->NewDirectByteBuffer(env, mem, size);
}

JNIEXPORT jobject FN(alloc)(JNIEnv *env, jclass cls, jint size)
{
	/* at least one byte, so an empty image still gets a buffer that dispose can free */
	return wrap(env, calloc(size > 0 ? (size_t)size : 1, 1), size);
}

JNIEXPORT jobject FN(clone)(JNIEnv *env, jclass cls, jobject buf, jint size)
{
	uint8_t *s = pixels(env, buf), *mem = malloc(size > 0 ? (size_t)size : 1);
	if (mem && s) memcpy(mem, s, (size_t)size);
	return wrap(env, mem, size);
}

JNIEXPORT void FN(dispose)(JNIEnv *env, jclass cls, jobject buf)
{
	/* only buffers from alloc/clone come here; the Java object must not be used afterwards */
	free(pixels(env, buf));
}

JNIEXPORT void FN(grayscale)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride)
{
	uint8_t *base = pixels(env, buf);
	if (!base) return;
	EACH_PIXEL(base, w, h, stride, p)
		p[R] = p[G] = p[B] = (uint8_t)luma(p);
}

JNIEXPORT void FN(grayscaleAverage)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride)
{
	uint8_t *base = pixels(env, buf);
	if (!base) return;
	EACH_PIXEL(base, w, h, stride, p)
		p[R] = p[G] = p[B] = (uint8_t)((p[R] + p[G] + p[B]) / 3);
}

JNIEXPORT void FN(sepia)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride)
{
	uint8_t *base = pixels(env, buf);
	if (!base) return;
	/* the usual sepia matrix in 1/1024 steps; red gets the most, blue the least: a warm brown */
	EACH_PIXEL(base, w, h, stride, p) {
		int r = p[R], g = p[G], b = p[B];
		p[R] = (uint8_t)clamp((402 * r + 787 * g + 194 * b) >> 10);
		p[G] = (uint8_t)clamp((357 * r + 702 * g + 172 * b) >> 10);
		p[B] = (uint8_t)clamp((279 * r + 547 * g + 134 * b) >> 10);
	}
}

JNIEXPORT void FN(contrast)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride, jfloat factor)
{
	uint8_t *base = pixels(env, buf), lut[3][256];
	if (!base) return;
	/* values move away from mid-gray by the factor: 1.05 raises contrast by five percent */
	for (int v = 0; v < 256; v++)
		lut[0][v] = lut[1][v] = lut[2][v] = (uint8_t)clamp((int)((v - 128) * factor + 128.5f));
	map(base, w, h, stride, lut);
}

JNIEXPORT void FN(autoColor)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride)
{
	uint8_t *base = pixels(env, buf), lut[3][256];
	uint32_t hist[3][256] = { { 0 } };
	if (!base || w <= 0 || h <= 0) return;
	EACH_PIXEL(base, w, h, stride, p)
		hist[0][p[R]]++, hist[1][p[G]]++, hist[2][p[B]]++;
	/* Each channel is stretched on its own to the full range, which also removes a colour cast;
	   the darkest and brightest 0.5% are clipped so a few stray pixels do not set the range. */
	uint64_t cut = (uint64_t)w * h / 200;
	for (int c = 0; c < 3; c++) {
		int lo = 0, hi = 255;
		uint64_t n = 0;
		while (lo < 255 && (n += hist[c][lo]) <= cut) lo++;
		for (n = 0; hi > 0 && (n += hist[c][hi]) <= cut; ) hi--;
		for (int v = 0; v < 256; v++)
			lut[c][v] = (uint8_t)(hi > lo ? clamp((v - lo) * 255 / (hi - lo)) : v);
	}
	map(base, w, h, stride, lut);
}

JNIEXPORT void FN(tint)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride, jint color, jfloat amount)
{
	uint8_t *base = pixels(env, buf);
	if (!base) return;
	/* A colour filter: the brightness of each pixel is shown in the given ARGB colour,
	   mixed over the original by amount (0.85 keeps a trace of the real colours). */
	int tc[3];
	tc[R] = color >> 16 & 255, tc[G] = color >> 8 & 255, tc[B] = color & 255;
	int k = amount <= 0 ? 0 : amount >= 1 ? 256 : (int)(amount * 256 + 0.5f);
	EACH_PIXEL(base, w, h, stride, p) {
		int y = luma(p);
		for (int c = 0; c < 3; c++)
			p[c] = (uint8_t)(p[c] + (y * tc[c] / 255 - p[c]) * k / 256);
	}
}

JNIEXPORT void FN(curve)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride, jint type)
{
	/* Tone curves as outputs at the inputs 0, 64, 128, 192, 255, per red, green, blue.
	   BitmapEffect asks for 0 (cross process) and 4 (vintage); nothing else is defined. */
	static const uint8_t cross[3][5] = {
		{ 0, 40, 128, 216, 255 },	/* steep red and green: the hard contrast of cross-processed film */
		{ 0, 50, 136, 210, 255 },
		{ 40, 80, 128, 168, 200 }	/* flat blue: blue shadows, yellow highlights */
	};
	static const uint8_t vintage[3][5] = {
		{ 30, 88, 152, 210, 245 },	/* lifted blacks and dimmed whites fade the print */
		{ 20, 72, 132, 190, 235 },
		{ 40, 74, 112, 156, 195 }	/* less blue than red: an aged, yellowed tone */
	};
	const uint8_t (*knots)[5] = type == 0 ? cross : type == 4 ? vintage : NULL;
	uint8_t *base = pixels(env, buf), lut[3][256];
	if (!base || !knots) return;
	for (int c = 0; c < 3; c++)
		for (int v = 0; v < 256; v++) {
			int i = v < 192 ? v / 64 : 3, x0 = i * 64, x1 = i < 3 ? x0 + 64 : 255;
			lut[c][v] = (uint8_t)(knots[c][i] + (knots[c][i + 1] - knots[c][i]) * (v - x0) / (x1 - x0));
		}
	map(base, w, h, stride, lut);
}

JNIEXPORT void FN(segmentation)(JNIEnv *env, jclass cls, jobject buf, jint w, jint h, jint stride, jintArray colors, jboolean autoSplit)
{
	uint8_t *base = pixels(env, buf);
	jint seg[256], n = colors ? (*env)->GetArrayLength(env, colors) : 0;
	if (!base || n <= 0 || w <= 0 || h <= 0) return;
	/* A poster: brightness is cut into as many bands as there are colours, darkest band first,
	   and each band is painted in its colour, in the order given. Auto split puts the cuts at
	   the brightness quantiles so every colour covers about the same share of the picture;
	   otherwise the bands are equal brightness ranges. */
	uint64_t hist[256] = { 0 }, below = 0, total = (uint64_t)w * h;
	if (autoSplit) {
		EACH_PIXEL(base, w, h, stride, p)
			hist[luma(p)]++;
	}
	for (int v = 0; v < 256; v++) {
		/* a brightness no pixel has may count every pixel below it; keep it in range anyway */
		seg[v] = (jint)(autoSplit ? below * n / total : (uint64_t)v * n / 256);
		if (seg[v] >= n) seg[v] = n - 1;
		below += hist[v];
	}
	jint *c = (*env)->GetIntArrayElements(env, colors, NULL);
	if (!c) return;
	EACH_PIXEL(base, w, h, stride, p) {
		jint col = c[seg[luma(p)]];
		p[R] = (uint8_t)(col >> 16), p[G] = (uint8_t)(col >> 8), p[B] = (uint8_t)col;
	}
	(*env)->ReleaseIntArrayElements(env, colors, c, JNI_ABORT);
}

JNIEXPORT void FN(alpha)(JNIEnv *env, jclass cls, jobject buf, jobject alphaBuf, jint w, jint h, jint stride, jint alpha)
{
	uint8_t *base = pixels(env, buf), *over = pixels(env, alphaBuf);
	if (!base || !over) return;
	/* alphaBuf is laid over buf at the given alpha (0..255); both share the stride, being clones.
	   All four bytes are mixed, so premultiplied pixels stay premultiplied. */
	for (jint y = 0; y < h; y++) {
		uint8_t *p = base + (size_t)y * stride;
		const uint8_t *q = over + (size_t)y * stride;
		for (jint i = 0; i < w * 4; i++)
			p[i] = (uint8_t)(p[i] + (q[i] - p[i]) * alpha / 255);
	}
}
