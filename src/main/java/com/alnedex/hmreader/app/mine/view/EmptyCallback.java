/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package com.alnedex.hmreader.app.mine.view;

public interface EmptyCallback {

}
