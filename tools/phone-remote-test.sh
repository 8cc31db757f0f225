#!/usr/bin/env bash
# Runs the phone-remote server test on a private address inside a network namespace of its own
# (never on the machine's real LAN). Needs root. Usage: tools/phone-remote-test.sh [mvn args]
set -euo pipefail
ns=kstream-tv-$$ phone=kstream-phone-$$
trap 'ip netns del "$ns" 2>/dev/null || true; ip netns del "$phone" 2>/dev/null || true' EXIT
ip netns add "$ns"
ip netns add "$phone"
ip -n "$ns" link add lan0 type veth peer name lan0 netns "$phone"
ip -n "$ns" addr add 10.77.0.1/24 dev lan0
ip -n "$phone" addr add 10.77.0.2/24 dev lan0
for n in "$ns" "$phone"; do ip -n "$n" link set lo up; ip -n "$n" link set lan0 up; done
ip netns exec "$ns" env KSTREAM_TEST_LAN=10.77.0.1 mvn -B -q -o test -Dtest=LocalHttpServerTest -Dsurefire.failIfNoSpecifiedTests=false "$@"
