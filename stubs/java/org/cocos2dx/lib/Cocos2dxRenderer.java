// Stand-in for the cocos2d-x engine's renderer: no GL work is done here.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
