package com.zenvetix.activity.course.mediaijk;

import cn.jzvd.Jzvd;

/**
 * The course player's engine. No ijkplayer is available, so it plays through the platform
 * MediaPlayer, as JZMediaSystem does.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
