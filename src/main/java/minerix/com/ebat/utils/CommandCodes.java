package minerix.com.ebat.utils;

/**
 * @Description: 规格书中的指令表
 */
public interface CommandCodes {
    //读取主机状态
    byte[] cmd1000 = new byte[]{0x10, 0};

    //控制
    byte[] cmd1001 = new byte[]{0x10, 0x01};

    //读取ota信息
    byte[] cmd1002 = new byte[]{0x10, 0x02};

    //读取设备信息
    byte[] cmd1005 = new byte[]{0x10, 0x05};
    //读取蓝牙手机连接状态
    byte[] cmd1007 = new byte[]{0x10, 0x07};

    //读取蓝牙开关
    byte[] cmd1009 = new byte[]{0x10, 0x09};


    //读取baseinfo信息
    byte[] cmd1016 = new byte[]{0x10, 0x16};
    //读取当前里程等累计型数据
    byte[] cmd1017 = new byte[]{0x10, 0x17};
    //读取01~04通道电池数据和温度等
    byte[] cmd1018 = new byte[]{0x10, 0x18};
    //电芯数据上传到后台
    byte[] cmd6200 = new byte[]{0x62, 0};
    //电池信息上传到后台
    byte[] cmd6300 = new byte[]{0x63, 0};

    //查询电子锁开关上传到后台
    byte[] cmd66FF = new byte[]{0x66, (byte)0xFF};
    //胎压配对：读取配对结果
    byte[] cmd6611 = new byte[]{0x66, 0x11};
    //胎压配对：开始配对
    byte[] cmd66E1 = new byte[]{0x66, (byte) 0xE1};
    //胎压配对：收到传感器后确认
    byte[] cmd66F2 = new byte[]{0x66, (byte) 0xF2};
    //胎压配对：主机震动提示
    byte[] zhendong03 = new byte[]{0x66, (byte) 0xF3};

    //0x1020
    //读取flag，file size，总充电接触，总充电量
    byte[] cmd1020 = new byte[]{0x10, 0x20};
    //读取unique id
    byte[] cmd1021 = new byte[]{0x10, 0x21};
    //读取业务参数
    byte[] cmd1022 = new byte[]{0x10, 0x22};
    //读取车辆状态数据
    byte[] cmd1023 = new byte[]{0x10, 0x23};

    //0x1050 读取 Unique Data
    byte[] cmd1050_0019 = new byte[]{0x10, 0x50, 0x00, 0x19};

    //获取报警记录
    byte[] cmd1620 = new byte[]{0x16, 0x20};
    //删除全部报警记录
    byte[] cmd1621 = new byte[]{0x16, 0x21};
    //历史位姿数据记录
    byte[] cmd1622 = new byte[]{0x16, 0x22};
    //删除历史位姿数据记录
    byte[] cmd1623 = new byte[]{0x16, 0x23};
    //断电传输事件记录
    byte[] cmd1624 = new byte[]{0x16, 0x24};
    //删除断电传输事件记录
    byte[] cmd1625 = new byte[]{0x16, 0x25};
    //所有事件记录
    byte[] cmd1626 = new byte[]{0x16, 0x26};
    //版本变化事件
    byte[] cmd1630 = new byte[]{0x16, 0x30};
    //读电池充电器版本信息
    byte[] cmd1052 = new byte[]{0x10, 0x52};
    //锁状态
    byte[] cmd1053 = new byte[]{0x10, 0x53};
    //当前unique id
    byte[] cmd1054 = new byte[]{0x10, 0x54};
    //存储的unique id数量
    byte[] cmd1055 = new byte[]{0x10, 0x55};
    //硬件和模块软件版本
    byte[] cmd1314 = new byte[]{0x13, 0x14};

    //蓝牙功能用的读取信息指令
    byte[] cmd1080 = new byte[]{0x10, (byte) 0x80};

    //蓝牙功能用的读管理员设备list
    byte[] cmd1081 = new byte[]{0x10, (byte) 0x81};

    //蓝牙功能用的读普通设备list
    byte[] cmd1082 = new byte[]{0x10, (byte) 0x82};

    //蓝牙功能用的获取unlock app AES 128 key
    byte[] cmd1083 = new byte[]{0x10, (byte) 0x83};
}
