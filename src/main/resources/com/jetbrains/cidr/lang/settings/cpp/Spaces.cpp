int sum(const std::vector<int> &v, int limit) {
    int total = 0;
    for (int i = 0; i < v.size(); ++i)
        if (v[i] > limit) total += v[i] * 2;
    return total > 0 ? total : -1;
}
