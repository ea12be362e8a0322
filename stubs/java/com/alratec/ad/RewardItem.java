// Stand-in for the Octopus ad SDK (com.alratec.ad): the reward of a finished reward video.
package com.alratec.ad;

public class RewardItem {
}
