void tick(int state, int &count) {
    switch (state) {
    case 0:
        ++count;
        break;
    default:
        count = 0;
    }
}
