/*
 * Rising5_Jni: the native rune detector that GameCameraStartActivity and
 * PlayCameraStartActivity call on every camera preview frame.
 *
 * Input:  the frame as packed RGB, 1280x720, three bytes a pixel (R, G, B),
 *         row by row.
 * Output: four ints in the order north, west, east, south. Each is the colour
 *         index that intToString names (0 red, 1 blue, 2 orange, 3 green,
 *         4 cyan, 5 purple, 6 yellow), or -1 where no rune is seen.
 *
 * The four places form a diamond around the frame's centre (640,360): their
 * centres are 118 px above, left of, right of and below it, the same diamond
 * the simulator screens draw (59 units on their 640x360 grid).
 */
#include <jni.h>

#define WIDTH 1280
#define HEIGHT 720
#define OFFSET 118 /* distance from the frame's centre to each place's centre */
#define HALF 10    /* the window averaged at each place is 21x21 px */

/* Averages the window around (cx, cy) and returns its colour index, or -1. */
static int colour_at(const unsigned char *rgb, int cx, int cy)
{
	long sum_r = 0, sum_g = 0, sum_b = 0;
	int count = 0;
	for (int y = cy - HALF; y <= cy + HALF; y++) {
		for (int x = cx - HALF; x <= cx + HALF; x++) {
			const unsigned char *p = rgb + ((long)y * WIDTH + x) * 3;
			sum_r += p[0];
			sum_g += p[1];
			sum_b += p[2];
			count++;
		}
	}
	double r = (double)sum_r / count;
	double g = (double)sum_g / count;
	double b = (double)sum_b / count;

	/* RGB to hue (degrees), saturation and value (both 0..1). */
	double max = r > g ? (r > b ? r : b) : (g > b ? g : b);
	double min = r < g ? (r < b ? r : b) : (g < b ? g : b);
	double delta = max - min;
	double value = max / 255.0;
	double saturation = max > 0 ? delta / max : 0;

	/* Dark, grey or washed-out (white) windows hold no rune. */
	if (value < 0.25 || saturation < 0.35)
		return -1;

	double hue;
	if (max == r)
		hue = 60.0 * ((g - b) / delta);
	else if (max == g)
		hue = 60.0 * ((b - r) / delta) + 120.0;
	else
		hue = 60.0 * ((r - g) / delta) + 240.0;
	if (hue < 0)
		hue += 360.0;

	/* Hue ranges, each centred on its colour: red 0, orange 30, yellow 60,
	 * green 120, cyan 180, blue 240, purple 270-300. */
	if (hue < 15 || hue >= 330)
		return 0; /* red */
	if (hue < 45)
		return 2; /* orange */
	if (hue < 75)
		return 6; /* yellow */
	if (hue < 150)
		return 3; /* green */
	if (hue < 210)
		return 4; /* cyan */
	if (hue < 255)
		return 1; /* blue */
	return 5;         /* purple */
}

/* Fills result with north, west, east, south; all -1 if the frame is too short. */
static void detect_runes(const unsigned char *rgb, long length, jint result[4])
{
	int cx = WIDTH / 2, cy = HEIGHT / 2;
	if (length < (long)WIDTH * HEIGHT * 3) {
		for (int i = 0; i < 4; i++)
			result[i] = -1;
		return;
	}
	result[0] = colour_at(rgb, cx, cy - OFFSET); /* north */
	result[1] = colour_at(rgb, cx - OFFSET, cy); /* west */
	result[2] = colour_at(rgb, cx + OFFSET, cy); /* east */
	result[3] = colour_at(rgb, cx, cy + OFFSET); /* south */
}

/* Shared JNI body: reads the Java byte[] and returns a new int[4]. */
static jintArray get_runes_position(JNIEnv *env, jbyteArray data)
{
	jint result[4];
	jsize length = (*env)->GetArrayLength(env, data);
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);

	detect_runes((const unsigned char *)bytes, length, result);
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);

	jintArray array = (*env)->NewIntArray(env, 4);
	(*env)->SetIntArrayRegion(env, array, 0, 4, result);
	return array;
}

JNIEXPORT jintArray JNICALL
Java_pl_melvevia_rising5runyasteros_activity_GameCameraStartActivity_getRunesPosition(
	JNIEnv *env, jobject thiz, jbyteArray data)
{
	return get_runes_position(env, data);
}

JNIEXPORT jintArray JNICALL
Java_pl_melvevia_rising5runyasteros_activity_PlayCameraStartActivity_getRunesPosition(
	JNIEnv *env, jobject thiz, jbyteArray data)
{
	return get_runes_position(env, data);
}
