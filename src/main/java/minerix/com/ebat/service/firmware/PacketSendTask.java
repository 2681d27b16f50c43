/*
 * Writes one piece's list of frames to the device, 60 ms apart, and can stop partway. send cancels
 * any earlier sender and runs the new one on the calling thread, so it blocks until the list is
 * done: 57 frames take a little over 3.4 seconds. onSendStart fires before the first frame, and
 * onSendEnd fires only when every frame has gone out.
 */
package minerix.com.ebat.service.firmware;

import java.util.List;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 发包任务
 */

public abstract class PacketSendTask {

    //任务
    private PacketSender sender;

    public PacketSendTask(){
    }

    public void send(List<byte[]> packet){

        //把之前的终结
        cancelSend();

        // Because sendAll runs on the caller's thread, a send in progress can only be stopped by
        // calling cancelSend from another thread.
        sender=new PacketSender();
        sender.sendAll(packet);
    }

    //终结之前的发送任务
    void cancelSend(){
        if(sender!=null){

            synchronized (sender){
                //中断循环执行
                sender.setRunning(false);
            }
            sender=null;

        }
    }

    //在单个1k包开始发送
    protected abstract void onSendStart();

    //在单个1k包发送完成
    protected abstract void onSendEnd();

    private class PacketSender{

        private boolean running=true;

        private void sendAll(List<byte[]> packet)
        {
            //任务执行的时候通知单个1k包的开始发送
            onSendStart();

            LogUtils.debug("静默升级流程----------->发送1k包开始");

            try{
                for(int i=0;i<packet.size();i++){

                    synchronized (this){
                        //与cancelSend同步，检查发送是否已被终止
                        if(!isRunning()){

                            LogUtils.debug("静默升级流程----------->中断1k包");
                            //中断1k包发送
                            return;
                        }
                    }

                    //每个数据包之间延时60ms
                    Thread.sleep(60);

                    //发送单个数据包
                    BleWriter.writeBytes(packet.get(i));

                    LogUtils.debug("静默升级流程----------->发送第"+i+"个1k包");

                }

                LogUtils.debug("静默升级流程----------->发送1k包完成");

                //发送单个1k包完成通知
                onSendEnd();

            }catch (Exception e){

                // An interruption during the sleep or an exception from a write ends the loop here
                // without calling onSendEnd.
                e.printStackTrace();
            }

        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public boolean isRunning() {

            return running;
        }
    }
}
