package com.bramerix.customer.util;

/**
 * 存根类，用来占位的
 */
class EmptyStub {
}
