/*
 * Returns a Gaussian-blurred copy of a bitmap using RenderScript's blur intrinsic at a fixed
 * radius of 15, leaving the input unchanged. Any failure returns null.
 */
package ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BlurUtils {

    /**
     * 高斯模糊
     */
    public static Bitmap blurBitmap(Context context,Bitmap bitmap){
        // The output bitmap matches the input size in ARGB_8888, four bytes per pixel, which fits
        // the U8_4 element the intrinsic is created with.
        try {
            //创建用于存储模糊后的图像的位图
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
            //创建一个RenderScript对象
            RenderScript renderScript = RenderScript.create(context);
            //创建用于执行模糊操作的脚本
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,Element.U8_4(renderScript));
            //创建用于输入的脚本类型
            Allocation allocationIn = Allocation.createFromBitmap(renderScript,bitmap);
            //创建用于输出的脚本类型
            Allocation allocationOut = Allocation.createFromBitmap(renderScript,newBitmap);
            //设置模糊半径
            scriptIntrinsicBlur.setRadius(15);
            //设置脚本的输入
            scriptIntrinsicBlur.setInput(allocationIn);
            //将输出保存到 allocationOut
            scriptIntrinsicBlur.forEach(allocationOut);
            //拷贝到Bitmap
            allocationOut.copyTo(newBitmap);

            //销毁RenderScript,在此之后不能进行任何模糊操作,否则会导致模糊失败!!
            renderScript.destroy();
            // The copy into newBitmap finishes before anything is destroyed, so the result is
            // complete when the native resources are released.
            allocationIn.destroy();
            allocationOut.destroy();
            scriptIntrinsicBlur.destroy();

            return newBitmap;
        }catch (Throwable e){
            // Catching Throwable also covers errors such as out-of-memory, so callers must handle
            // a null result.
            return null;
        }
    }

}
