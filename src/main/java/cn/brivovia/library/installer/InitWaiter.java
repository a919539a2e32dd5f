/*
 * Polls the volatile flag set by HadInstaller every 10 ms for at most 20 rounds, then returns
 * whether or not the flag is set; interrupts do not end the wait.
 */
package cn.brivovia.library.installer;

/**
 * 等待 HadInstaller 完成初始化，最多等待约 200 毫秒
 */
public final class InitWaiter {
	
	static volatile boolean initialized;

	public static  void waitForInit(){
		
		if(initialized){
			return;
		}
		
		final int SLEEP_TIME = 10;
		final int LOOP_TIMES = 20;
		
		int loopCount = 0;
		
		while(!initialized && loopCount < LOOP_TIMES){
			loopCount++;
			try {
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
			}
		}
	}
}
