package com.fennolor.ecg;

import com.fennolor.base.BaseDate;
import com.fennolor.base.Ireader;
import com.fennolor.base.Isender;
import com.fennolor.base.Receive;

public class ECG {
	private Receive recvTh;
	private volatile PC80BSendCMDThread sendTh;
	private AnalyseData analyseTh;

	private Isender sender;
	private Ireader  is;
	private IECGCallBack  callBack;
	public ECG(Ireader is,Isender sender,IECGCallBack callBack){
		this.is=is;
		this.sender=sender;
		this.callBack=callBack;
	}
	
	/**
	 * Rebuilds the receive, send and analyse threads. sendInquire is static and uses the sender
	 * stored by the PC80BSendCMDThread constructor, so it must come after that construction.
	 */
	public void Start(){
		if(recvTh!=null){
			recvTh.Stop();
			recvTh=null;
		}
		recvTh=new Receive(is,callBack);
		recvTh.start();
		if(sendTh!=null){
			sendTh.Stop();
			sendTh=null;
		}
		sendTh=new PC80BSendCMDThread(sender);
		sendTh.setName("sendcmd thread");
		sendTh.start();
		PC80BSendCMDThread.sendInquire();
		if(analyseTh!=null){
			analyseTh.Stop();
			analyseTh=null;
		}
		analyseTh=new AnalyseData(callBack);
		analyseTh.setName("analyse thread");
		analyseTh.start();
	}
	
	/**
	 * Stops the analyse, send and receive threads in that order and clears each reference, so
	 * Start can run again.
	 */
	public void Stop(){
		if(analyseTh!=null){
			analyseTh.Stop();
			analyseTh=null;
		}
		if(sendTh!=null){
			sendTh.Stop();
			sendTh=null;
		}
		if(recvTh!=null){
			recvTh.Stop();
			recvTh=null;
		}
	}
	
	public void Pause(){
		if(recvTh!=null) recvTh.Pause();
		if(analyseTh!=null) analyseTh.Pause();
	}
	
	public void Continue(){
		StatusMsg.cleanPRAR();
		if(recvTh!=null) recvTh.Continue();
		if(analyseTh!=null) analyseTh.Continue();
	}
	
	/**
	 * Does nothing unless the send thread exists. The flag is cleared first so an earlier version
	 * read does not end the loop at once. An inquiry is then resent every 100 ms until the flag
	 * becomes true or Stop clears the send thread.
	 */
	public void QueryDeviceVer() {
		if(sendTh!=null){
			Thread th = new Thread(){

				@Override
				public void run() {
					BaseDate.isReadVer = false;
					while(!BaseDate.isReadVer&&sendTh!=null){
						PC80BSendCMDThread.sendInquire();
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
			};
			th.start();
		}
	}
}
