package com.fennolor.ecg;

import android.annotation.SuppressLint;
import android.util.Log;

import com.fennolor.base.BaseProtocol;
import com.fennolor.base.BaseThread;
import com.fennolor.base.Isender;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PC80BSendCMDThread extends BaseThread{
	/**
	 * This field is static and shared by all instances. Each constructor overwrites it, and run()
	 * clears it on exit if it still holds that instance's sender, after which every static send is skipped.
	 */
	private static Isender sender;
	private final Isender ownSender;
	// 同步时间包
	private static byte[] _command_synctime = { (byte) 0xA5, 0x33, 0x08, // 数据长度
			(byte) 0x00, // 秒
			(byte) 0x00, // 分钟
			(byte) 0x00, // 小时
			(byte) 0x00, // 日
			(byte) 0x00, // 月
			(byte) 0x00, // 年低字节
			(byte) 0x00, // 年高字节
			(byte) 0x00, // 星期
			(byte) 0x00,
	};
	//设备应答包
	private static byte[] _command_ack_set = { (byte) 0xA5, 0x55, 0x01, // 数据长度
			(byte) 0x00, // 命令字
			(byte) 0x00,
	};
	//设备请求重传包
	private static byte[] _command_nak_set = { (byte) 0xA5, 0x55, 0x01, // 数据长度
			(byte) 0x01, // 命令字
			(byte) 0x00,
	};
	
	/**
	 * Same layout as the set ACK and NAK packets, with command byte 0x02.
	 */
	private static byte[] _command_rej_set = { (byte) 0xA5, 0x55, 0x01, // 数据长度
			(byte) 0x02, // 命令字
			(byte) 0x00,
	};
	
	//收到数据包应答包
	private static byte[] _command_ack_data = { (byte) 0xA5, (byte) 0xAA, 0x02, // 数据长度
			(byte) 0x00,		//帧编号
			(byte) 0x00, // 命令字
			(byte) 0x00,
	};
	
	//收到数据包NAK
	private static byte[] _command_nak_data = { (byte) 0xA5, (byte) 0xAA, 0x02, // 数据长度
			(byte) 0x00,		//帧编号
			(byte) 0x01, // 命令字
			(byte) 0x00,
	};
	
	//收到数据包REJ
	private static byte[] _command_rej_data = { (byte) 0xA5, (byte) 0xAA, 0x02, // 数据长度
			(byte) 0x00,		//帧编号
			(byte) 0x02, // 命令字
			(byte) 0x00,
	};
	//设备信息询问包   
	private static byte[] _command_inquire = { (byte) 0xA5, (byte) 0x11, 0x03, // 数据长度
			0x01, // 命令字
			0x00,//00动态  01静态(同步）
			(byte) 0x00, //帧编号
			(byte) 0x00,
	};
	//心跳信息包
	private static byte[] _command_heartbeat = { (byte) 0xA5,(byte) 0xFF, 0x01, // 数据长度
			(byte) 0x00,
			(byte) 0x00,
	};
	
	public PC80BSendCMDThread(Isender sender) {
		this.ownSender=sender;
		synchronized (PC80BSendCMDThread.class) {
			PC80BSendCMDThread.sender=sender;
		}
	}

	@Override
	public void run() {
		super.run();
			try {
				// Sends a heartbeat every second until stop is set. Any exception ends the loop,
				// and the finally block clears sender if it is still this instance's.
				while(!stop){
					SendCommand(_command_heartbeat);
					Thread.sleep(1000);//1s发送一次心跳包
				}
			}catch (Exception e) {
				e.printStackTrace();
				Log.e("frf", e.getMessage());
			}finally{
				synchronized (PC80BSendCMDThread.class) {
					if (sender == ownSender) {
						sender=null;
					}
				}
			}
	}
	//设备信息询问
	public static void sendInquire(){
		try {
			SendCommand(_command_inquire);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//设备设置包 应答包
	public static void sendSetACK(){
		try {
			SendCommand(_command_ack_set);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//数据包应答包
	public static void sendDataACK(int frame){
		try {
			// The packets are static arrays patched in place, so the last frame number written
			// stays in the array. The cast keeps only the low 8 bits, e.g. frame 257 is sent as 1.
			_command_ack_data[3]=(byte)frame;
			SendCommand(_command_ack_data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//设备设置包NAK
	public static void sendSetNAK(){
		try {
			SendCommand(_command_nak_set);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//数据包应答包NAK
	public static void sendDataNAK(int frame){
		try {
			_command_nak_data[3]=(byte)frame;
			SendCommand(_command_nak_data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//设备设置包REJ
	public static void sendSetREJ(){
		try {
			SendCommand(_command_rej_set);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//数据包应答包REJ
	public static void sendDataREJ(int frame){
		try {
			_command_rej_data[3]=(byte)frame;
			SendCommand(_command_rej_data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void sendTIME(){
		try {
			setDateAndTime();
			SendCommand(_command_synctime);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	@SuppressLint("SimpleDateFormat")
	private static void setDateAndTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate=new Date(System.currentTimeMillis());
        String   str    =   formatter.format(curDate);
        String[] d=str.split(" ");
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		// Fields are parsed back from the formatted string into single bytes: seconds, minutes,
		// hours, day, then month.
		_command_synctime[3] = (byte) Integer.valueOf(d[1].split(":")[2]).intValue();// 秒
		_command_synctime[4] = (byte) Integer.valueOf(d[1].split(":")[1]).intValue(); // 分钟
		_command_synctime[5] = (byte) Integer.valueOf(d[1].split(":")[0]).intValue(); // 小时
		_command_synctime[6] = (byte) Integer.valueOf(d[0].split("/")[2]).intValue(); // 日
		_command_synctime[7] = (byte) Integer.valueOf(d[0].split("/")[1]).intValue(); // 月
		// The year is split little-endian, e.g. 0x1234 becomes 0x34 then 0x12.
		int year = Integer.valueOf(d[0].split("/")[0]) & 0xffff; // 年
		_command_synctime[8] = (byte) (year & 0xff);// 年低字节
		_command_synctime[9] = (byte) (year >>> 8);// 年高字节
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		_command_synctime[10] = (byte) (cal.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * Sends are silently dropped while sender is null. The CRC routine gets the whole array length
	 * before sending.
	 */
	private static void SendCommand(byte[] cmd) throws IOException {
		if (sender != null)
		{
			BaseProtocol.getCRC(cmd, cmd.length);
			sender.send(cmd);
		}
	}
}
