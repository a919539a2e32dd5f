/*
 * Stand-in for the networking SDK's dispatch answer (anet.channel.strategy.amdc): the hosts a
 * dispatch request asked about and the raw answer.
 */
package anet.channel.strategy.amdc;

import java.util.List;

public class DispatchInfo {
    public List<String> hosts;
    public String content;
}
