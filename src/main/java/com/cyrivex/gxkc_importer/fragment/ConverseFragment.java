/*
 * Makes Rong IM's conversation list fragment Serializable, adding no other behavior.
 */
package com.cyrivex.gxkc_importer.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

import java.io.Serializable;

public class ConverseFragment extends ConversationListFragment implements Serializable {
}
