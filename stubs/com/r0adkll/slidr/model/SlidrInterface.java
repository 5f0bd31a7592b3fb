// Stand-in for the Slidr library's handle on an attached activity; the app calls none of its members.
package com.r0adkll.slidr.model;

/**
 * Lacks Slidr's lock and unlock.
 */
public interface SlidrInterface {
}
