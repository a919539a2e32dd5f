/*
 * Reads a module configuration file from the app assets, decodes its bytes with CompressUtil and
 * that library's key, and parses the result into ModuleInfo entries.
 */
package cn.brivovia.framework.adapter;

import android.content.Context;

import cn.brivovia.genericframework.module.ModuleInfo;
import cn.brivovia.genericframework.module.ModuleInfoParser;
import cn.brivovia.library.codec.CompressUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.IoUtil;

import java.io.InputStream;

/**
 * 加载指定assets路径下的模块配置文件
 */
public final class ModuleConfigLoader {

	 public static ModuleInfo[] moduleConfigs;


	    public static ModuleInfo[] loadModuleConfigs(Context context, String assetsPath) {
	        InputStream inputStream = null;
	        try {
	            inputStream = context.getAssets().open(assetsPath);
	            // The buffer is sized from available() and filled by a single read call.
	            byte[] bBuffer = new byte[inputStream.available()];
	            // 读取InputStream到字节数组
	            inputStream.read(bBuffer);
	            return ModuleInfoParser.parse(CompressUtil.decode(bBuffer, CompressUtil.KEY));
	        } catch (Throwable e){
	            StatLogger.error(e);
	        } finally {
	            IoUtil.closeQuietly(inputStream);
	        }
	        return null;
	    }
	
}
