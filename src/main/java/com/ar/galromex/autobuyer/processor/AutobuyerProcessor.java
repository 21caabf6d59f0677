/*
 * Controls one background SearchThread that does the buying work and relays its events to every
 * registered IAutobuyerProcessorListener. startAutobuyer creates the thread only when the session
 * is connected and no worker is running. It wires an adapter that forwards each worker callback to
 * the listeners in registration order. The worker asks for reconnection through that adapter,
 * which logs in again with the session's stored credentials and resumes the thread. stopAutobuyer,
 * pauseAutobuyer and restoreAutobuyer act only while the thread is alive and isWork is true;
 * stopping clears the shared thread reference so a later start can create a new worker.
 */
package com.ar.galromex.autobuyer.processor;

import com.ar.galromex.autobuyer.connection.RequestManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.ui.utils.ApplicationLogUtil;

import java.util.ArrayList;
import java.util.List;

public class AutobuyerProcessor {

	private static volatile AutobuyerProcessor instance = null;

	/**
	 * True between a successful start and stopAutobuyer; together with searchThread it prevents a
	 * second worker from being created.
	 */
	private boolean isWork = false;

	/**
	 * Static, so a single worker reference is shared across the process.
	 */
	private static SearchThread searchThread;

    private List<IAutobuyerProcessorListener> listener = new ArrayList<IAutobuyerProcessorListener>();

	public static AutobuyerProcessor INSTANCE(){
		if (instance == null){
            synchronized (AutobuyerProcessor.class){
                if (instance == null){
                    instance = new AutobuyerProcessor();
                }
            }

        }
		return instance;
	}

    public void startAutobuyer(){
		if(!SessionManager.INSTANCE().isConnected()){
			return;
		}

		// Both checks must pass: a leftover thread reference or a set isWork flag blocks a new
		// start.
		if (searchThread == null && !isWork) {
			searchThread = new SearchThread();
            // The listener is attached before start, so no event from the worker is lost.
            searchThread.setListener(new AutobuyerWorkerThreadListener() {

                @Override
                public boolean needReconnect() {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.currentOperation(IAutobuyerProcessorListener.Operation.reconnect);
                    }
                    return makeReconnect();
                }

                @Override
                public void stopWork() {
                    stopAutobuyer();
                    for (IAutobuyerProcessorListener l : listener) {
                        l.autobuyerStopped();
                    }
                }

                @Override
                public void itemSold(ItemData item) {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.itemSold(item);
                    }
                }

                @Override
                public void itemBought(ItemData item) {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.itemBought(item);
                    }
                }

                @Override
                public void updateBalance(double balance) {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.updateBalance(balance);
                    }
                }

                @Override
                public void currentOperation(IAutobuyerProcessorListener.Operation operation) {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.currentOperation(operation);
                    }
                }

                @Override
                public void addLogMessage(String logMsg) {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.addLogMessage(logMsg);
                    }
                }

                @Override
                public void searchTreadStopped() {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.autobuyerStopComplete();
                        l.currentOperation(IAutobuyerProcessorListener.Operation.stopped);
                    }
                }

                @Override
                public void refreshAuctionCount(int size) {
                    for (IAutobuyerProcessorListener l : listener) {
                        l.refreshAuctionCount(size);
                    }
                }
            });
            // isWork is set only after the thread starts, so stop, pause or restore calls made
            // before this point do nothing.
            searchThread.start();
            isWork = true;
            ApplicationLogUtil.getLog("Autobuyer start!");
            for (IAutobuyerProcessorListener l : listener) {
                l.currentOperation(IAutobuyerProcessorListener.Operation.start);
            }
        }
	}

    /**
     * Disconnects, then logs in with the email, password and security answer held by
     * SessionManager. On success it marks the session connected and calls restoreAutobuyer to
     * resume the worker. On failure it only logs and returns false, leaving the next step to the
     * worker.
     */
    private boolean makeReconnect(){
        ApplicationLogUtil.getLog("Autobuyer reconnect!");
        SessionManager.INSTANCE().disconnect();

        String email = SessionManager.INSTANCE().getSessionEmail();
        String password = SessionManager.INSTANCE().getSessionPassword();
        String answer = SessionManager.INSTANCE().getSessionSecurityAnswer();

        if (RequestManager.INSTANCE().login(email, password, answer)){
            SessionManager.INSTANCE().setConnected(true);
            restoreAutobuyer();
            ApplicationLogUtil.getLog("Autobuyer reconnect success!");
            for (IAutobuyerProcessorListener l : listener) {
                l.currentOperation(IAutobuyerProcessorListener.Operation.reconected);
            }
            return true;
        } else {
            System.err.println("Can't reconnect!");
            ApplicationLogUtil.getLog("Autobuyer reconnect failed!");
            return false;
        }
    }

	/**
	 * Synchronized so that the adapter's stopWork and a user-initiated stop cannot both pass the
	 * check. If the thread has already ended, this method changes nothing.
	 */
	public synchronized void stopAutobuyer() {
        if	(searchThread != null && searchThread.isAlive() && isWork){
            searchThread.stopWork();
            // Clearing the reference is what lets startAutobuyer create a fresh worker.
            searchThread = null;
            isWork = false;
            ApplicationLogUtil.getLog("Autobuyer stoped!");
            for (IAutobuyerProcessorListener l : listener) {
                l.currentOperation(IAutobuyerProcessorListener.Operation.stop);
            }
        }
	}
	
	public void pauseAutobuyer(){
        if	(searchThread != null && searchThread.isAlive() && isWork){
            searchThread.pauseWork();
            ApplicationLogUtil.getLog("Autobuyer paused!");
        }
	}
	
	public void restoreAutobuyer(){
        if	(searchThread != null && searchThread.isAlive() && isWork){
            searchThread.restoreWork();
            ApplicationLogUtil.getLog("Autobuyer restored!");
        }
	}

	public boolean isWork() {
		return isWork;
	}

    /**
     * Listeners are only added, never removed; each one receives every event raised after it is
     * added.
     */
    public void addListener(IAutobuyerProcessorListener listener){
        this.listener.add(listener);
    }
	
}
