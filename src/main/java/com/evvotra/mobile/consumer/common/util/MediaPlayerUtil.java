/*
 * Plays a queue of audio sources one after another through a single shared static MediaPlayer.
 * addresource queues a source and starts playback if the player is idle. The completion listener
 * then pulls the next source, so playback chains until the queue is empty. release tears down the
 * player and the queue, and the next addresource recreates them through init.
 */
package com.evvotra.mobile.consumer.common.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class MediaPlayerUtil{
    private static MediaPlayer player;
    private static ArrayList<String> resources;
    private static MyOnCompletionListener myOnCompletionListener;

    private static String lastMedia;
    /**
     * 初始化资源池 ，也是判断时候被使用
     */
    public static void init(){
        // Returns early when a player already exists, so repeated calls keep the current queue.
        if (player!=null){
            return;
        }
        player = new MediaPlayer();
        resources = new ArrayList<>();
        myOnCompletionListener = new MyOnCompletionListener();
        player.setOnCompletionListener(myOnCompletionListener);
    }

    public static void release(){
        if (player==null){
            return;
        }
        player.setOnCompletionListener(null);
        if (player.isPlaying()){
            player.stop();
        }
        player.release();
        player = null;
        myOnCompletionListener = null;
        resources.clear();
        resources = null;
    }

    public static void addresource(String res){
        if (player == null){
            init();
        }
        // Skips a source that is playing right now or already waiting in the queue. A source that
        // has finished playing can be queued again.
        if (player.isPlaying()&& lastMedia.equals(res)){
            return;
        }
        if (resources.contains(res)){
            return;
        }
        resources.add(res);
        readyPlayer();
    }

    /**
     * Requires init or addresource to have run since the last release, because resources is used
     * directly here.
     */
    public static void addresources(ArrayList<String> res){
        resources.addAll(res);
        readyPlayer();
    }

    private static void readyPlayer(){
        if (!player.isPlaying()){
            playAndSetData();
        }
    }

    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener{
        @Override
        public void onCompletion(MediaPlayer mp) {
            playAndSetData();
        }
    }

    /**
     * Removes the head of the queue before preparing it. prepare runs synchronously, and any
     * exception is printed and swallowed.
     */
    private static void playAndSetData(){
        try {
            if (resources.size()==0){
                lastMedia = "";
                return;
            }
            player.reset();
            player.setDataSource(resources.get(0));
            lastMedia = resources.get(0);
            resources.remove(0);
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.prepare();
            player.setVolume(1,1);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
