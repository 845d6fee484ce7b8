/*
 * Renders a drawable at its intrinsic size onto an ARGB_8888 bitmap and writes it out as a PNG
 * file.
 */
package com.privalin.DAndJ;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapClass {

	//把图标保存为 png，文件夹不存在就新建；失败时抛出异常
	public static void saveBitmap(Drawable drawable, String path) {
		// A drawable with no intrinsic size reports -1 here, and createBitmap throws for sizes
		// below 1.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Without these bounds the drawable would draw at whatever bounds it held before.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("压缩失败: " + path);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
