/*
 * Static helpers over camera parameter lists: one picks a size by width, and two check whether a
 * focus mode or an image format appears in a supported list.
 */
package com.seltato.jysx.utils;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CamParaUtil {

	  public static Camera.Size getSize(List<Camera.Size> list, int th, Camera.Size _default)
	    {
	        Camera.Size size = null;
	        if (list == null || list.isEmpty())
	        {
	            size = _default;
	        }
	        else
	        {
	            // Sorts the caller's list in place by ascending width and ignores heights; because
	            // Collections.sort is stable, sizes with equal widths keep their order.
	            Collections.sort(list,new Comparator<Camera.Size>() {
					public int compare(Camera.Size lhs, Camera.Size rhs) {
						return lhs.width == rhs.width ? 0 : lhs.width > rhs.width ? 1 : -1;
					}
				});
	            
	            int i = 0;

	            for (Camera.Size s : list)
	            {
	                if (s.width > th)
	                {
	                    break;
	                }
	                ++i;
	            }

	            // i is the index of the first width above th, and when no width exceeds th the
	            // widest size is taken. Example: with widths 320, 640, 1280 and th 640, i is 2 and
	            // the result is 1280; with th 2000, i is 3, equal to the size, so the result is
	            // also 1280.
	            if (i == list.size())
	            {
	                size = list.get(i - 1);
	            }
	            else
	            {
	                size = list.get(i);
	            }
	        }
	        return size;
	    }
	  
	  /**
	   * 判断是否支持某种对焦模式
	   * @param focusList 对焦模式列表
	   * @param focusMode 需要判断的对焦模式
	   * @return 是否支持
	   */
	  public static boolean isSupportedFocusMode(List<String> focusList,String focusMode)
	  {
		  boolean result = false;
		  for (int i=0;i<focusList.size();++ i)
		  {
				if(focusMode.equals(focusList.get(i)))
				{
					result = true;
					break;
				}
		  }
		  return result;
	  }
	  
	  /**
	   * 判断是否支持某种图片格式
	   * @param supportedFormats 支持的格式列表
	   * @param jpeg		需要判断的格式
	   * @return 是否支持
	   */
	  public static boolean isSupportedFormats(List<Integer> supportedFormats,int jpeg)
	  {
		  boolean result = false;
		  for (int i=0;i<supportedFormats.size();++ i)
		  {
			  if(jpeg == supportedFormats.get(i))
			  {
				  result = true;
				  break;
			  }
		  }
		  return result;
	  }
	
}
