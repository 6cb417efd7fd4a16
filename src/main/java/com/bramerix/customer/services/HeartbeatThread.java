package com.bramerix.customer.services;

import com.bramerix.customer.api.CustomerApi;

class HeartbeatThread extends Thread {
  final HeartbeatService service;

  HeartbeatThread(final HeartbeatService heartbeatService) {
    this.service = heartbeatService;
  }

  @Override
  public void run() {
    // Sends a heartbeat every ten minutes until the service's thread reports that it is
    // interrupted.
    while (!service.thread.isInterrupted()) {
      try {
        // ten minutes between heartbeats
        Thread.sleep(600000L);
      } catch (InterruptedException ex) {
        ex.printStackTrace();
        // interrupted while sleeping (the service stopped): the flag is cleared by now, so end here
        return;
      }

      CustomerApi api = new CustomerApi();
      if (api.heartBeat() != null) {
      }
    }
  }
}
